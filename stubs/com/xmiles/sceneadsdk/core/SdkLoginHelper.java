package com.xmiles.sceneadsdk.core;

/**
 * Stand-in for the coin SDK's sign-in, a sign-in service that is not rebuilt here: the user is
 * logged out until startLogin, which signs the user in.
 */
public class SdkLoginHelper {

    private static boolean loggedIn;

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void startLogin() {
        loggedIn = true;
    }
}
