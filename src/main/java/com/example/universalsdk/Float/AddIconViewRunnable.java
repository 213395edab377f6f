/*
 * Builds the floating icon on the UI thread from a bitmap fetched by IconLoaderTask. The icon is a
 * square ImageView sized from universalFloat and added to the shared float view. Tapping it opens
 * the user center through OpenUserCenterClickListener.
 */
package com.example.universalsdk.Float;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.universalsdk.Common.CommonStatus;

class AddIconViewRunnable implements Runnable {
    final IconLoaderTask iconLoaderTask;
    final Bitmap httpBitmap;


    AddIconViewRunnable(IconLoaderTask iconLoaderTask, Bitmap httpBitmap) {
        this.iconLoaderTask = iconLoaderTask;
        this.httpBitmap = httpBitmap;
    }

    @Override
    public void run() {
        ImageView imageView = new ImageView(iconLoaderTask.context.getApplicationContext());
        // The side is 10% of universalFloat, truncated to int, e.g. 300 gives a 30-pixel square.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Double.valueOf(CommonStatus.getInstance().universalFloat * 0.1).intValue(), Double.valueOf(CommonStatus.getInstance().universalFloat * 0.1).intValue()));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 将ImageView 控件添加到悬浮窗中
        CommonStatus.getInstance().getFloatView().addView(imageView);
        //按钮监听器
        imageView.setOnClickListener(new OpenUserCenterClickListener(this));
        // The bitmap is set last, after the view is attached and its listener is in place.
        imageView.setImageBitmap(httpBitmap);
    }
}
