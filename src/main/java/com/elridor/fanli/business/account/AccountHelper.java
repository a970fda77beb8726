/*
 * Stores the token under KEY_TOKEN in the private preferences file named account; NetRequestParams
 * reads the same file and key, getting an empty string when none is saved.
 */
package com.elridor.fanli.business.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in account's token; an empty token means logged out.
 */
public final class AccountHelper {

    public static final String KEY_TOKEN = "token";

    private AccountHelper() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but a read through prefs right after already sees
     * the new value.
     */
    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }
}
