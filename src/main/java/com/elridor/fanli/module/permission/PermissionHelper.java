package com.elridor.fanli.module.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elridor.fanli.business.env.PermissionTracker;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {

    public static final int REQUEST_CODE = 1;

    private PermissionHelper() {
    }

    /**
     * Asks, with request code 1, for those of the permissions that are not granted, unless a request
     * is already on screen; answers whether all are granted.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (!PermissionTracker.isRequesting()) {
            PermissionTracker.setRequesting();
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }
}
