/*
 * Sets images on ImageViews, either from a URL fetched on HttpUtil's executor or directly from a
 * resource.
 */
package com.elridor.fanli.business.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.elridor.fanli.base.thread.MainThreadExecutor;

import java.io.IOException;

import common.HttpUtil;

public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Fetches the image off the main thread and shows it; the view keeps its image when that fails.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        HttpUtil.EXECUTOR.execute(() -> {
            try {
                byte[] bytes = HttpUtil.get(url);
                // decodeByteArray answers null for bytes that are not an image, and then the view
                // keeps what it showed.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    // Views may only be changed on the main thread, so the decoded bitmap is
                    // posted back there.
                    MainThreadExecutor.runOnMainThread(() -> view.setImageBitmap(bitmap));
                }
            } catch (IOException e) {
                Log.w("ImageLoader", url, e);
            }
        });
    }

    public static void loadImageResource(Context context, ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
