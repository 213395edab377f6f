/*
 * Fetches the float icon image from the address held by the shared IconMapper. It then hands the
 * bitmap to AddIconViewRunnable on the UI thread of the universalContext Activity, since views may
 * only be added there.
 */
package com.example.universalsdk.Float;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.example.universalsdk.Common.CommonStatus;
import com.example.universalsdk.Utils.LoadUrlBitMap;

class IconLoaderTask implements Runnable {

    /**
     * AddIconViewRunnable takes the application context from this to create the ImageView.
     */
    final Context context;

    /**
     * The FloatWindowUtils is not kept; only the context is.
     */
    IconLoaderTask(FloatWindowUtils floatWindowUtils, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        //加载图片

        Bitmap httpBitmap = new LoadUrlBitMap().getHttpBitmap(CommonStatus.getInstance().getIconMapper().getIcon());
        ((Activity) CommonStatus.getInstance().universalContext).runOnUiThread(new AddIconViewRunnable(this, httpBitmap));
    }
}
