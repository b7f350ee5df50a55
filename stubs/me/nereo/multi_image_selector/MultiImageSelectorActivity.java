// Stand-in for the multi image selector library's picker screen (not served here). It is a
// stand-in, written from the app's callers: it really lists the image files on the device
// (MediaStore plus the usual picture folders), lets the user pick up to "max_select_count" of
// them and answers RESULT_OK with their paths under "select_result". With "select_count_mode" 0
// one tap picks one image and answers at once. The camera ("show_camera") is a device and is
// not offered here.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount = 9;
    private boolean single;
    private TextView doneText;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Object max = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_SELECT_COUNT);
        if (max != null) {
            try {
                maxCount = Integer.parseInt(String.valueOf(max));
            } catch (NumberFormatException e) {
                maxCount = 9;
            }
        }
        single = getIntent().getIntExtra(EXTRA_SELECT_MODE, 1) == 0;
        listImages();
        doneText = (TextView) findViewById(R.id.selector_done);
        TextView emptyText = (TextView) findViewById(R.id.selector_empty);
        emptyText.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        doneText.setVisibility(single ? View.GONE : View.VISIBLE);
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer();
            }
        });
        findViewById(R.id.selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.selector_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (single) {
                    selected.clear();
                    selected.add(path);
                    answer();
                    return;
                }
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                }
                doneText.setText("完成(" + selected.size() + "/" + maxCount + ")");
                adapter.notifyDataSetChanged();
            }
        });
        doneText.setText("完成(0/" + maxCount + ")");
    }

    private void answer() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(selected));
        setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    /**
     * Images known to the MediaStore, newest first, then image files in the picture folders that
     * it does not list.
     */
    private void listImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile() && !images.contains(path)) images.add(path);
            }
        } catch (Exception e) {
            // no MediaStore here; the folders below are still listed
        } finally {
            if (cursor != null) cursor.close();
        }
        File root = Environment.getExternalStorageDirectory();
        String[] folders = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS, "Dealer"};
        for (String folder : folders) {
            scan(new File(root, folder), 0);
        }
    }

    private void scan(File dir, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 3) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, depth + 1);
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))
                        && !images.contains(file.getAbsolutePath())) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
    }

    private final class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_selector, parent, false);
            }
            String path = images.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.selector_image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap thumb = BitmapFactory.decodeFile(path, options);
            image.setImageBitmap(thumb);
            convertView.findViewById(R.id.selector_check).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
