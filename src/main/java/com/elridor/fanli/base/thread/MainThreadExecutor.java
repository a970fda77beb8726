package com.elridor.fanli.base.thread;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {

    private MainThreadExecutor() {
    }

    /**
     * Posts the task to the main thread, from whichever thread.
     */
    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
