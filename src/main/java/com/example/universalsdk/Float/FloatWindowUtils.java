package com.example.universalsdk.Float;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.universalsdk.Common.CommonStatus;

/**
 * Shows the float window over the game's Activity. The icon is loaded on the shared single thread
 * and added on the UI thread.
 */
public class FloatWindowUtils {

    public void showFloatWindow(Activity context) {
        FloatWindowLayout floatView = new FloatWindowLayout(context);
        context.addContentView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CommonStatus.getInstance().setFloatView(floatView);
        CommonStatus.getInstance().singleThreadExecutor.execute(new IconLoaderTask(this, context));
    }
}
