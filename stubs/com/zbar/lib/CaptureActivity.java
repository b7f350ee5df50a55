// Stand-in for the QR/bar code scanner screen (not served here; the camera is a device). It is a
// plain stand-in, written from the app's callers: the code a scan would read is typed in, and on
// confirm it is handed on the way each caller reads a scan: with TYPE "SHENFENYANZHENG" (the driver
// check) a MyScanEvent with that content on the EventBus; without a TYPE (the vehicle query tab) the
// VIN search, as that tab opens it for a typed VIN. Then the screen closes.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.event.MyScanEvent;
import com.calretor.allways.slns.dealer.search.SearchResultActivity_;

import org.simple.eventbus.EventBus;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        final EditText codeEdit = (EditText) findViewById(R.id.capture_code);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.capture_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = codeEdit.getText().toString().trim();
                if (content.length() == 0) {
                    Toast.makeText(CaptureActivity.this, "请输入扫描内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("SHENFENYANZHENG".equals(getIntent().getStringExtra("TYPE"))) {
                    EventBus.getDefault().post(new MyScanEvent(content));
                } else {
                    startActivity(new Intent(CaptureActivity.this, SearchResultActivity_.class).putExtra("vin", content));
                }
                finish();
            }
        });
    }
}
