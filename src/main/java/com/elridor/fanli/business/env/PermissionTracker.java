package com.elridor.fanli.business.env;

/**
 * Whether a permission request is on screen, so that no second one is asked over it.
 */
public final class PermissionTracker {

    private static boolean requesting;

    private PermissionTracker() {
    }

    public static boolean isRequesting() {
        return requesting;
    }

    public static void setRequesting() {
        requesting = true;
    }

    public static void reset() {
        requesting = false;
    }
}
