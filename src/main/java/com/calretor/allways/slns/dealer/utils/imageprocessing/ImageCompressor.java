/*
 * Turns a photo file into a smaller JPEG for upload. It decodes the file subsampled to near screen
 * size, scales it to 750 pixels wide, passes it through BitmapUtils.compressBitmap, rotates it by
 * its EXIF angle and can overlay a watermark stretched to the full width. The result is written at
 * quality 100 under outputDir, named with a millisecond timestamp. Callers get a one-path list, or
 * null when decoding or writing fails.
 */
package com.calretor.allways.slns.dealer.utils.imageprocessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public final class ImageCompressor {
    /**
     * Same path as ImagePicker.outputDir; it is built from the external storage root when the
     * class loads.
     */
    public static final String outputDir = Environment.getExternalStorageDirectory() + "/Dealer/";

    /**
     * The returned list comes straight from processImage, so callers must handle null.
     */
    public static ArrayList<String> compressAndSave(String imgPath, Context context, boolean addWatermark) {
        File file = new File(imgPath);
        try {
            new StringBuilder("测试股").append(getFileSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processImage(file.getAbsolutePath(), context, addWatermark);
    }

    private static ArrayList<String> processImage(String imagePath, Context context, boolean addWatermark) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // 取得图片旋转角度
        int degree = BitmapUtils.readExifRotation(imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;

        // The larger image-to-screen ratio sets the sample size. For example, a 4000x3000 photo on
        // a 1080x1920 screen gives ratios of 3.70 by width and 1.56 by height, so inSampleSize is
        // floor(3.70) = 3.
        if (height / (float) screenHeight < width / (float) screenWidth) {
            options.inSampleSize = (int) Math.floor(width / (float) screenWidth);
        } else {
            options.inSampleSize = (int) Math.floor(height / (float) screenHeight);
        }
        // An image smaller than the screen gives a ratio below 1 and a floor of 0, which is raised
        // to 1 so the image decodes at full size.
        if (options.inSampleSize <= 0) options.inSampleSize = 1;

        options.inJustDecodeBounds = false;
        Bitmap scrBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (scrBitmap == null) {
            // A file the decoder cannot read ends here with null and no toast.
            return null;
        }

        int newWidth = 750;
        // Height keeps the aspect ratio, e.g. 1500x2000 becomes 750x1000; images narrower than 750
        // are enlarged.
        scrBitmap = Bitmap.createScaledBitmap(scrBitmap, newWidth, (int) (newWidth * (1.0f * scrBitmap.getHeight() / scrBitmap.getWidth())), true);
        scrBitmap = BitmapUtils.compressBitmap(scrBitmap);
        // Rotation comes after the scale, so the fixed 750 applies to the width as stored in the
        // file, not as displayed.
        if (degree != 0) {
            scrBitmap = BitmapUtils.rotateBitmap(scrBitmap, degree);
        }
        Bitmap bitmap = null;
        if (addWatermark) {
            Bitmap watermark = BitmapFactory.decodeResource(ApplicationContext.getContext().getResources(), R.mipmap.ico_shuiyin);
            bitmap = scrBitmap;
            double baseWidth = bitmap.getWidth();// 底图宽
            double baseHeight = bitmap.getHeight();// 底图高
            int bitmapWidth = 0;
            int bitmapHeight = 0;
            if (baseWidth != 0 && baseHeight != 0 && watermark != null) {
                bitmapWidth = watermark.getWidth();
                bitmapHeight = watermark.getHeight();
                Matrix matrix = new Matrix();
                // One factor on both axes makes the mark exactly as wide as the base, with its
                // height in proportion; e.g. a 375x100 mark on a 750-wide base is doubled to
                // 750x200.
                float scale = (float) (baseWidth / bitmapWidth);//这里是缩放比例
                matrix.postScale(scale, scale);
                watermark = Bitmap.createBitmap(watermark, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            }
            // The mark is centred; e.g. base 750x1000 and mark 750x200 give left 0 and top 400.
            int left = (bitmap.getWidth() - watermark.getWidth()) / 2;
            int top = (bitmap.getHeight() - watermark.getHeight()) / 2;
            if (bitmap == null) {
                bitmap = null;
            } else {
                Bitmap SourceBitmap = null;
                // The base is drawn first and the mark second, so the mark sits on top inside a
                // new ARGB_8888 copy.
                SourceBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(SourceBitmap);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                canvas.drawBitmap(watermark, left, top, null);
                bitmap = SourceBitmap;

                canvas.save(Canvas.ALL_SAVE_FLAG);   //保存
                canvas.restore();
            }
        } else {
            bitmap = scrBitmap;
        }

        scrBitmap = bitmap;
        //删除文件夹
        File delfile = new File(outputDir);
        if (delfile.exists()) {
            delfile.delete();
        }
        //创建文件夹出来
        File dir = new File(outputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File outputFile = new File(dir, System.currentTimeMillis() + ".jpg");
        boolean isSuccess = false;
        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
            // If compress returns false, isSuccess stays false and the failure toast below is
            // shown.
            if (scrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                isSuccess = true;
            }
            new StringBuilder("测试股aa").append(getFileSize(outputFile));
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }

        // A failed compression or an exception while writing counts as failure; the user gets a
        // toast and the caller gets null.
        if (!isSuccess) {
            Toast.makeText(context, "上传图片失败", Toast.LENGTH_LONG).show();
            return null;
        } else {
            ArrayList<String> resultList = new ArrayList<>();
            resultList.add(outputFile.getAbsolutePath());
            return resultList;
        }
    }

    /**
     * Reads the size through available() on a fresh stream; a missing file is created empty and
     * reported as 0.
     */
    private static long getFileSize(File mFile) throws Exception {
        long size = 0;
        if (mFile.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(mFile);
            size = fis.available();
            fis.close();
        } else {
            mFile.createNewFile(); // 文件不存在则新建
        }
        return size;
    }

}
