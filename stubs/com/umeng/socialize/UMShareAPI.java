package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's share and sign-in API, a sign-in service that is not rebuilt here. It answers
 * with the WeChat user that the host signed in on this device with signIn, or with an error when
 * there is none.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> weChatUser;

    public interface UMAuthListener {
        /** The data holds openid, unionid, name and iconurl. */
        void onComplete(Map<String, String> data);

        void onError(String message);
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public static void signIn(String openid, String unionid, String name, String iconurl) {
        Map<String, String> user = new HashMap<>();
        user.put("openid", openid);
        user.put("unionid", unionid);
        user.put("name", name);
        user.put("iconurl", iconurl);
        weChatUser = user;
    }

    public void getPlatformInfo(Activity activity, UMAuthListener listener) {
        if (weChatUser == null) {
            listener.onError("微信未登录");
        } else {
            listener.onComplete(new HashMap<>(weChatUser));
        }
    }

    /** The stand-in answers at once, so no result comes back through the activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
