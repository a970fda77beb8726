/*
 * Keeps a first-login flag in the private "login" preferences file; it reads true until something
 * stores false.
 */
package com.elridor.fanli.module.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether no login has happened on this device yet.
 */
public class FirstLoginHelper {

    private static final String KEY_FIRST_LOGIN = "first_login";

    private final SharedPreferences prefs;

    public FirstLoginHelper(Context context) {
        prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public boolean isFirstLogin() {
        return prefs.getBoolean(KEY_FIRST_LOGIN, true);
    }

    public void setFirstLogin(boolean firstLogin) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs.edit().putBoolean(KEY_FIRST_LOGIN, firstLogin).apply();
    }
}
