/*
 * Opens the multi-image selector for a result under request code 4097, with the camera entry shown
 * and the caller's maximum count passed as a String extra. The context must be an Activity, and
 * its onActivityResult receives the selection.
 */
package com.calretor.allways.slns.dealer.utils.imageprocessing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 图像选择控制类
 */
public final class ImagePicker {
    public static final String outputDir = Environment.getExternalStorageDirectory() + "/Dealer/";

    public static void launch(Context context, String max) {
        // 启动图片选择器
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true); // 是否显示照相机
        intent.putExtra("max_select_count", max);// 允许选择数量
        intent.putExtra("select_count_mode", 0);// 选择模式
        ((Activity) context).startActivityForResult(intent, 4097);
    }
}
