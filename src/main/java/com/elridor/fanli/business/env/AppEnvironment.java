package com.elridor.fanli.business.env;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.elridor.fanli.application.StepGiftApplication;
import com.elridor.fanli.business.config.ApiUrls;

public final class AppEnvironment {

    private AppEnvironment() {
    }

    public static boolean isDebugMode() {
        Context context = StepGiftApplication.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether the backend setting points away from the built-in server.
     */
    public static boolean isTestServer() {
        return !ApiUrls.DEFAULT_SERVER_URL.equals(ApiUrls.getServerUrl());
    }

    /**
     * Whether the device's identity can be read: the phone state permission is granted.
     */
    public static boolean isReady() {
        return ContextCompat.checkSelfPermission(StepGiftApplication.getAppContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
