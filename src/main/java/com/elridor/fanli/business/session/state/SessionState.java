/*
 * Three static flags of the main screen's session, set one at a time and reset together by clear;
 * being static, they start false in each new process.
 */
package com.elridor.fanli.business.session.state;

/**
 * The state of the main screen's session.
 */
public final class SessionState {

    private static boolean guideTabActive;
    private static boolean homeReady;
    private static boolean appReady;

    private SessionState() {
    }

    public static void setGuideTabActive(boolean active) {
        guideTabActive = active;
    }

    public static void setHomeReady(boolean ready) {
        homeReady = ready;
    }

    public static void setAppReady(boolean ready) {
        appReady = ready;
    }

    public static void clear() {
        guideTabActive = false;
        homeReady = false;
        appReady = false;
    }
}
