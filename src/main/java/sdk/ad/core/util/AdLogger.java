/*
 * Routes SDK logs to android.util.Log. log writes at debug level, info writes at info level with
 * its values joined by Arrays.toString, and error writes at error level, with or without a
 * throwable.
 */
package sdk.ad.core.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's log, written to the Android log.
 */
public final class AdLogger {

    private AdLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, Object... values) {
        Log.i(tag, Arrays.toString(values));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
