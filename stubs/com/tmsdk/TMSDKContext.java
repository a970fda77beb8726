package com.tmsdk;

import android.content.Context;

/**
 * Stand-in for Tencent's TMSDK context (TMSDK is served by no registry): it keeps the application
 * context that the embedding app hands to it.
 */
public final class TMSDKContext {

    private static Context applicationContext;

    private TMSDKContext() {
    }

    public static void init(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
