// Stand-in for the image cropping library's crop screen (not served here). It is a stand-in,
// written from the app's callers: it shows the source image cut to the asked aspect ratio
// (centred), and on confirm writes that crop to the output Uri in the asked format and quality
// and answers RESULT_OK with the output Uri; back answers RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.R;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap cropped;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT);
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        int ratioX = intent.getIntExtra(UCrop.EXTRA_RATIO_X, 0);
        int ratioY = intent.getIntExtra(UCrop.EXTRA_RATIO_Y, 0);
        Bitmap source = null;
        try {
            InputStream in = getContentResolver().openInputStream(input);
            source = BitmapFactory.decodeStream(in);
            if (in != null) in.close();
        } catch (Exception e) {
            source = null;
        }
        if (source == null || output == null) {
            Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // This is a fixed centred cut. Unlike the library's crop screen, the user cannot move,
        // zoom or rotate the crop area, and the result carries only the output Uri.
        cropped = crop(source, ratioX, ratioY);
        ((ImageView) findViewById(R.id.crop_preview)).setImageBitmap(cropped);
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * The largest centred part of the source with width:height = ratioX:ratioY (the whole source
     * when no ratio is given).
     */
    static Bitmap crop(Bitmap source, int ratioX, int ratioY) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX <= 0 || ratioY <= 0) return source;
        int cropWidth = width;
        int cropHeight = (int) ((long) width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * ratioX / ratioY);
        }
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private void save() {
        Intent intent = getIntent();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String formatName = intent.getStringExtra(UCrop.EXTRA_FORMAT);
        if (formatName != null) format = Bitmap.CompressFormat.valueOf(formatName);
        int quality = intent.getIntExtra(UCrop.EXTRA_QUALITY, 90);
        try {
            // A file Uri is written as a file, as the library's crop task does.
            OutputStream out = "file".equals(output.getScheme()) ? new java.io.FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output);
            cropped.compress(format, quality, out);
            out.close();
        } catch (Exception e) {
            Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
            // A failed decode or write answers RESULT_CANCELED here. The library instead answers
            // UCrop.RESULT_ERROR with the error attached.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(UCrop.EXTRA_OUTPUT, output);
        setResult(RESULT_OK, result);
        finish();
    }
}
