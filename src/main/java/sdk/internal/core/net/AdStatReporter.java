/*
 * Builds JSON bodies for two server paths, sdk/stat for ad events and sdk/coin for coin commits,
 * and posts them through HttpUtil on its executor. A non-null callback hears onSuccess with the
 * body or onFailed with the exception text, always on the main thread. A null callback makes the
 * post fire-and-forget.
 */
package sdk.internal.core.net;

import android.os.Handler;
import android.os.Looper;

import com.to.tosdk.ToSdk;

import org.json.JSONException;
import org.json.JSONObject;

import common.HttpUtil;
import sdk.internal.core.type.AdActionType;

/**
 * Posts ad events and coin commits to the SDK server, off the main thread.
 */
public final class AdStatReporter {

    private AdStatReporter() {
    }

    public static void report(String pkg, String adType, String action, String title, AdCallback callback) {
        try {
            post("sdk/stat", new JSONObject().put("pkg", pkg).put("adType", adType)
                    .put("action", action).put("title", title), callback);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void report(int adType, AdActionType actionType, int coin, String userId, String uuid,
                              String extra, AdCallback callback) {
        try {
            // The action type is sent by its enum name; APP_OPEN, for example, goes out as the
            // string "APP_OPEN".
            post("sdk/coin", new JSONObject().put("adType", adType).put("actionType", actionType.name())
                    .put("coin", coin).put("userId", userId).put("uuid", uuid).put("extra", extra), callback);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void post(String path, JSONObject body, AdCallback callback) {
        HttpUtil.EXECUTOR.execute(() -> {
            String response = null;
            String error = null;
            try {
                // No token header is sent. The address comes from ToSdk.serverUrl for the given
                // path.
                response = HttpUtil.post(ToSdk.serverUrl(path), body.toString(), null);
            } catch (Exception e) {
                // Any exception, not only an IOException, becomes the failure text, for example
                // "java.io.IOException: HTTP 500".
                error = e.toString();
            }
            if (callback != null) {
                // Final copies for the main-thread lambda; a null failure is what marks success.
                String answer = response;
                String failure = error;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (failure == null) {
                        callback.onSuccess(answer);
                    } else {
                        callback.onFailed(failure);
                    }
                });
            }
        });
    }
}
