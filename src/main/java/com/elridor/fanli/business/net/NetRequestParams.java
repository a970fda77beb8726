/*
 * Derives request inputs: the saved token, which is empty when logged out, and a full URL by plain
 * concatenation, so buildUrl("api/tabs") is the server setting followed directly by api/tabs.
 */
package com.elridor.fanli.business.net;

import android.content.Context;

import com.elridor.fanli.business.account.AccountHelper;
import com.elridor.fanli.business.config.ApiUrls;

public final class NetRequestParams {

    private NetRequestParams() {
    }

    public static String getToken(Context context) {
        return AccountHelper.prefs(context).getString(AccountHelper.KEY_TOKEN, "");
    }

    /**
     * The backend's URL of a path.
     */
    public static String buildUrl(String path) {
        return ApiUrls.getServerUrl() + path;
    }
}
