/*
 * Puts plain text on the system clipboard under a label, replacing whatever clip was there; the
 * label describes the clip and is not part of the pasted text.
 */
package com.elridor.fanli.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
