/*
 * Shows a short toast of the text; call it on a thread with a Looper, usually the main thread.
 */
package com.elridor.fanli.base.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
