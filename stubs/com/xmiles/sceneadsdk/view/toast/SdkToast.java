package com.xmiles.sceneadsdk.view.toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the coin SDK's toast: a plain Android toast. */
public class SdkToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
