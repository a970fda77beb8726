/*
 * Holds the launch cover for 1.5 seconds of resumed time. pause stops the timer and subtracts the
 * elapsed time, and resume restarts it with what is left. When the timer fires, the view hides,
 * the tab bar is shown and the callback runs; after that, resume and pause do nothing.
 */
package com.elridor.fanli.module.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Covers the main screen, and its tab bar, for a short launch while the screen is resumed; then
 * hides and tells its callback.
 */
public class StartupView extends FrameLayout {

    private static final long LAUNCH_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FinishLaunchCallback callback;
    private MainTabsView tabsView;
    private long remaining = LAUNCH_MILLIS;
    private long resumedAt;
    private boolean finished;

    private final Runnable finishLaunch = () -> {
        finished = true;
        setVisibility(GONE);
        if (tabsView != null) {
            tabsView.setTabBarVisible(true);
        }
        if (callback != null) {
            callback.onLaunchFinished();
        }
    };

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishLaunchCallback(FinishLaunchCallback callback) {
        this.callback = callback;
    }

    public void setTabsView(MainTabsView tabsView) {
        this.tabsView = tabsView;
        // A tabs view attached before the launch ends gets its tab bar hidden; one attached after
        // gets it shown.
        tabsView.setTabBarVisible(finished);
    }

    public void resume() {
        if (!finished) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(finishLaunch, remaining);
        }
    }

    public void pause() {
        if (!finished) {
            handler.removeCallbacks(finishLaunch);
            // Example: resumed at 10000 and paused at 10600, the timer keeps 900 of its 1500 ms.
            remaining -= SystemClock.uptimeMillis() - resumedAt;
        }
    }
}
