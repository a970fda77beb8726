/*
 * Called when StartupView's launch delay ends and the cover hides.
 */
package com.elridor.fanli.module.main.view;

public interface FinishLaunchCallback {
    void onLaunchFinished();
}
