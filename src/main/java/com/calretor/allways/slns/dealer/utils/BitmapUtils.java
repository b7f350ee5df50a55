/*
 * Converts and adjusts images in memory: JPEG-to-Base64 encoding, reading EXIF orientation as
 * degrees, rotating by a degree value, and shrinking JPEG quality toward a size limit.
 * readExifRotation and rotateBitmap can be chained to turn a photo upright. The methods share no
 * state.
 */
package com.calretor.allways.slns.dealer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * bitmap处理
 *
 *
 */

public final class BitmapUtils {
    /**
     * Returns null for a null image or when an IOException occurs. Otherwise it returns the Base64
     * text of a quality-100 JPEG; Base64.DEFAULT breaks the output into lines.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        String base64 = null;
        ByteArrayOutputStream baos = null;
        if (image != null) {
            try {

                baos = new ByteArrayOutputStream();

                image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 参数：图片格式、质量、输出流

                baos.flush();
                baos.close();
                // 将byte输出流转换成byte[]
                byte[] baosBuffer = baos.toByteArray();
                // 将字节数组转换为String编码返回
                base64 = Base64.encodeToString(baosBuffer, Base64.DEFAULT);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return base64;
    }

    /**
     * Returns 0 when the file cannot be opened or the orientation tag is missing, undefined, or a
     * flip or transpose value. Only the three plain rotation tags map to 90, 180 and 270.
     */
    public static int readExifRotation(String file) {
        ExifInterface exifInterface = null;
        int degree = 0;
        try {
            exifInterface = new ExifInterface(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            // 读取图片中相机方向信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
            }
        }
        return degree;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Bitmap rotateBitmap = null;
        Matrix matrix = new Matrix();
        // Rotation is about the bitmap's centre, and createBitmap then fits the output to the
        // rotated bounds. For example, 90 degrees on a 400x300 bitmap gives a 300x400 result.
        matrix.setRotate(degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        try {
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError err) {
            // Running out of memory gives null instead of an error, so callers must null-check the
            // result.
            rotateBitmap = null;
        }
        return rotateBitmap;
    }
    public static Bitmap compressBitmap(Bitmap image) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
	    int options = 100;
	    int maxsize = 150;
	    // Integer division in kilobytes means the loop continues only while the data is at least
	    // 151*1024 = 154624 bytes.
	    while ( baos.toByteArray().length / 1024>maxsize) {	//循环判断如果压缩后图片是否大于maxsize kb,大于继续压缩		
	        options -= 10;//每次都减少10
	        // Quality steps down 100, 90, ... 10. When it would reach 0 the loop stops and keeps
	        // the quality-10 data, even if that is still over the limit.
	        if(options==0){
		    	break;
		    }
	        baos.reset();//重置baos即清空baos
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中	        
	    }
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
	    // Decodes the compressed bytes into a new bitmap; the input bitmap is left as it was.
	    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
	    return bitmap;
	}
}
