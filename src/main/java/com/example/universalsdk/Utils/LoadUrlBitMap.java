package com.example.universalsdk.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LoadUrlBitMap {

    /**
     * Fetches the image over HTTP and decodes it. Returns null when it can't be fetched.
     */
    public Bitmap getHttpBitmap(String url) {
        try (InputStream inputStream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Log.e("yzh", "加载图片失败 " + url, e);
            return null;
        }
    }
}
