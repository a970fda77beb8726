/*
 * Binds the main activity's views. The constructor looks up each view by id in the given root,
 * which is the window's decor view by default. A missing or wrongly typed view makes the lookup
 * throw; the rest are written into the activity's package-visible fields. The no-network retry
 * view gets a debounced click listener that forwards to onClick. unbind clears every bound field
 * and the listener, and it may run only once.
 */
package com.elridor.fanli.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.R;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.module.main.view.StartupView;

/**
 * app主界面ViewBinding
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses it to detect a second call.
     */
    private MainActivity activity;
    private View retryView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity) {
        // Uses the decor view as root, so ids anywhere in the window are found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View view) {
        this.activity = activity;
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.main_fragment_container, "field 'mViewPager'", ViewPager.class);
        activity.mTabView = Utils.findRequiredViewAsType(view, R.id.main_tablayout, "field 'mTabView'", MainTabView.class);
        activity.ivMoneyFloat = Utils.findRequiredViewAsType(view, R.id.iv_float, "field 'ivMoneyFloat'", ImageView.class);
        activity.leftGuideline = Utils.findRequiredViewAsType(view, R.id.left_guideline, "field 'leftGuideline'", Guideline.class);
        activity.rightGuideline = Utils.findRequiredViewAsType(view, R.id.right_guideline, "field 'rightGuideline'", Guideline.class);
        activity.mStartupView = Utils.findRequiredViewAsType(view, R.id.activity_main_startupview, "field 'mStartupView'", StartupView.class);
        activity.mLoadingLayout = Utils.findRequiredViewAsType(view, R.id.layout_loading, "field 'mLoadingLayout'", FrameLayout.class);
        activity.mErrorLayout = Utils.findRequiredViewAsType(view, R.id.layout_no_network, "field 'mErrorLayout'", FrameLayout.class);
        activity.mRlContainerMain = Utils.findRequiredViewAsType(view, R.id.container_main, "field 'mRlContainerMain'", ConstraintLayout.class);
        // Kept so unbind can remove its listener.
        retryView = Utils.findRequiredView(view, R.id.no_network_retry_view, "method 'onClick'");
        // Debouncing drops a click that arrives before the previous one has been handled.
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        // A second unbind throws instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind call is detected as a repeat.
        this.activity = null;

        activity.mViewPager = null;
        activity.mTabView = null;
        activity.ivMoneyFloat = null;
        activity.leftGuideline = null;
        activity.rightGuideline = null;
        activity.mStartupView = null;
        activity.mLoadingLayout = null;
        activity.mErrorLayout = null;
        activity.mRlContainerMain = null;
        // The listener is removed before the reference is dropped, so clicks no longer reach the
        // activity.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
