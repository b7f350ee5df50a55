// Stand-in for the multi image selector library's picker screen (not served here). It is a
// stand-in, written from the app's callers: it really lists the image files on the device
// (MediaStore plus the usual picture folders) and, as the app always asks for one image
// ("select_count_mode" 0), one tap answers RESULT_OK with its path under "select_result". The
// camera ("show_camera") is a device and is not offered here.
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

import com.calretor.allways.slns.dealer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MultiImageSelectorActivity extends Activity {
    private final ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        listImages();
        findViewById(R.id.selector_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.selector_grid);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> selected = new ArrayList<>();
                selected.add(images.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
                finish();
            }
        });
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
        // The folder scan goes beyond the library, whose picker lists only what its MediaStore
        // query returns.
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
            ImageView image = (ImageView) convertView.findViewById(R.id.selector_image);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap thumb = BitmapFactory.decodeFile(images.get(position), options);
            image.setImageBitmap(thumb);
            return convertView;
        }
    }
}
