/*
 * Shows a short toast through TMSDK's application context, so the caller needs no activity.
 */
package common;

import android.widget.Toast;

import com.tmsdk.TMSDKContext;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(TMSDKContext.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
