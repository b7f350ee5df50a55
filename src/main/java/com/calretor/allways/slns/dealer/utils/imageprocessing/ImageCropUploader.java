/*
 * Runs a two-step image flow for an activity. startCrop launches a fixed 4:3 UCrop session that
 * writes into the cache directory, and the activity must pass the returned intent to onCropResult.
 * That method copies the cropped file into the public Downloads folder, compresses it with
 * ImageCompressor using the watermark flag it was given, and hands the paths to resultCallback.
 * Separately, uploadImage posts a file as Base64 JSON and reports through uploadCallback with the
 * caller's tag. Both callbacks are public fields that may be left null, in which case results are
 * dropped.
 */
package com.calretor.allways.slns.dealer.utils.imageprocessing;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.HttpCallback;
import com.calretor.allways.slns.dealer.model.ImgPostData;
import com.calretor.allways.slns.dealer.utils.BitmapUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;

public final class ImageCropUploader {

    /**
     * 裁剪完成后是否要加水印
     */
    private boolean addWatermark;
    private Context context;

    // 图像处理结果监听
    public interface ResultCallback {
        // 图像处理完成
        void onImagesReady(ArrayList<String> imgPaths);
    }

    /**
     * Receives one call per processed path, with null when compression failed.
     */
    public ResultCallback resultCallback;

    // 图像上传结果监听
    public interface UploadCallback {
        // 图片上传成功
        void onUploadSuccess(String url, String tag);

        // 图片上传失败
        void onUploadFailed();
    }

    /**
     * Gets the tag passed to uploadImage, so one listener can tell several uploads apart.
     */
    public UploadCallback uploadCallback;

    /**
     * 开始裁剪
     */
    public final void startCrop(Context ctx, String originImgPath) {
        this.context = ctx;
        final Uri imageUri = Uri.fromFile(new File(originImgPath));
        Uri destUri = null;
        String cameraFileName = "SampleCropImage" + System.currentTimeMillis();
        String tempImg = cameraFileName + ".jpg";
        // A millisecond stamp keeps each crop target distinct within the app cache directory.
        destUri = Uri.fromFile(new File(ctx.getCacheDir(), tempImg));

        UCrop uCrop = UCrop.of(imageUri, destUri);
        //裁剪的方式，长宽比
        uCrop = uCrop.withAspectRatio(16, 12);

        UCrop.Options options = new UCrop.Options();
        //压缩的格式
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        //压缩的质量
        options.setCompressionQuality(100);
        //是否隐藏导航栏
        options.setHideBottomControls(true);
        //是否可以任意裁剪
        options.setFreeStyleCropEnabled(false);
        uCrop.withOptions(options);
        // UCrop starts its crop activity for a result, so ctx must be an Activity, and the result
        // comes back to that activity's onActivityResult.
        uCrop.start((Activity) ctx);
    }

    /**
     * 裁剪结果回调
     */
    public final void onCropResult(@NonNull Intent result, boolean addWatermark) {
        // Stored before processing because processImages reads the field rather than taking a
        // parameter.
        this.addWatermark = addWatermark;
        if (result == null) {
            Toast.makeText(ApplicationContext.getContext(), "图片错误，请重试", Toast.LENGTH_LONG).show();
        } else {
            final Uri resultUri = UCrop.getOutput(result);
            ArrayList<String> imgPaths = null;
            // Only a file-scheme output is accepted, since it is opened below as a plain path.
            if (resultUri != null && resultUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                try {
                    String mCameraImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    // The name is the current milliseconds joined to the cropped file's name by an
                    // underscore, so repeated crops land in separate files.
                    String fileName = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), resultUri.getLastPathSegment());
                    //裁剪后保存到文件中
                    File mCameraImageFile = new File(mCameraImagePath, fileName);
                    try (FileInputStream inFileInputStream = new FileInputStream(new File(resultUri.getPath()));
                         FileOutputStream outFileOutputStream = new FileOutputStream(mCameraImageFile)) {
                        FileChannel inChannel = inFileInputStream.getChannel();
                        FileChannel outChannel = outFileOutputStream.getChannel();
                        // The whole file is copied channel to channel; try-with-resources closes
                        // both streams, and their channels with them.
                        inChannel.transferTo(0, inChannel.size(), outChannel);
                    }
                    imgPaths = new ArrayList<>();
                    imgPaths.add(mCameraImageFile.getAbsolutePath());
                    processImages(ApplicationContext.getContext(), imgPaths);

                } catch (Exception e) {
                    // Any failure in copying or processing shows only the exception message.
                    Toast.makeText(ApplicationContext.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ApplicationContext.getContext(), "图片错误", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 处理图像
     */
    private void processImages(Context ctx, ArrayList<String> imgPaths) {
        ArrayList<String> dataList;
        for (int i = 0; i < imgPaths.size(); ++i) {
            String path = imgPaths.get(i);
            // compressAndSave is static, so this instance carries no state.
            ImageCompressor compressor = new ImageCompressor();
            dataList = compressor.compressAndSave(path, ctx, addWatermark);
            if (resultCallback != null) {
                resultCallback.onImagesReady(dataList);
            }
        }
    }

    public final void uploadImage(String filePath, final String tag) {

        // The file is decoded at full resolution before being Base64-encoded into the imgStr
        // field.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ImgPostData postData = new ImgPostData();
        postData.push("imgStr", BitmapUtils.encodeBitmapToBase64(bitmap));
        postData.post();
        ApiClient apiClient = new ApiClient<String>();
        apiClient.postJson("http://upload.example/s3/public/put", postData, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                // The success result is cast to String, matching the String.class passed to
                // postJson.
                String data = (String) result;
                if (uploadCallback != null) {
                    uploadCallback.onUploadSuccess(data, tag);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is not passed on; msg stays inside this callback.
                if (uploadCallback != null) {
                    uploadCallback.onUploadFailed();
                }
            }
        }, String.class);
    }
}
