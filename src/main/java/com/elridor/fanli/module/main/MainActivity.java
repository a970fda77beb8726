/*
 * Hosts the main screen: a ViewPager of tab fragments with a custom tab bar, loading and
 * no-network layouts, and a startup view that reports back through onLaunchFinished. The
 * MainPresenter loads the tab list and hands it to showTabs. showTabs builds the fragments and
 * pager adapter, places two guidelines around one tab and picks the starting tab. Page changes go
 * through the presenter, which may veto a switch, and the presenter and this activity both track
 * the current position. Back presses and finish calls go to the current fragment first and then
 * need a second call within two seconds.
 */
package com.elridor.fanli.module.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.elridor.fanli.business.analytics.Analytics;
import com.elridor.fanli.business.env.AppEnvironment;
import com.elridor.fanli.business.env.PermissionTracker;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.elridor.fanli.business.session.state.AppSession;
import com.elridor.fanli.business.session.state.SessionState;
import com.elridor.fanli.module.main.adapter.MainSectionsPagerAdapter;
import com.elridor.fanli.module.main.bean.MainTabBean;
import com.elridor.fanli.module.main.bean.NewUserDialogJumpEvent;
import com.elridor.fanli.module.main.presenter.MainPresenter;
import com.elridor.fanli.module.main.view.FinishLaunchCallback;
import com.elridor.fanli.module.main.view.MainTabView;
import com.elridor.fanli.module.main.view.MainTabsView;
import com.elridor.fanli.module.main.view.StartupView;
import com.elridor.fanli.module.permission.PermissionHelper;
import com.elridor.fanli.tracker.PageTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App主界面
 */
@Route(path = "/main/MainPage")
public class MainActivity extends BaseActivity implements FinishLaunchCallback, MainTabsView {
    /**
     * Route extra keys; the tab id extra fills initialTabId, which is selected after tabs load and
     * again on each onNewIntent.
     */
    public static final String TAB_ID_KEY = "tabId";
    public static final String SUB_TAB_ID_KEY = "subTabId";

    @Autowired(name = TAB_ID_KEY)
    protected int initialTabId;
    @Autowired(name = SUB_TAB_ID_KEY)
    protected int initialSubTabId;
    @BindView(R.id.main_fragment_container)
    ViewPager mViewPager;
    @BindView(R.id.iv_float)
    ImageView ivMoneyFloat;
    @BindView(R.id.left_guideline)
    Guideline leftGuideline;
    @BindView(R.id.right_guideline)
    Guideline rightGuideline;
    @BindView(R.id.layout_no_network)
    FrameLayout mErrorLayout;
    @BindView(R.id.layout_loading)
    FrameLayout mLoadingLayout;
    @BindView(R.id.container_main)
    ConstraintLayout mRlContainerMain;
    @BindView(R.id.activity_main_startupview)
    StartupView mStartupView;

    @BindView(R.id.main_tablayout)
    MainTabView mTabView;
    /**
     * Fragments in pager order, replaced on each successful showTabs; indexes line up with
     * pagerAdapter and the tab bar.
     */
    private ArrayList<BaseFragment> fragments;
    private MainPresenter presenter;
    /**
     * Guards onLaunchFinished so launch work and the page_view event run once per activity.
     */
    private boolean statsReported;
    /**
     * Set once tabs were reloaded for a storage permission result, so later storage results do not
     * reload again.
     */
    private boolean storageReady = false;
    /**
     * Time of the last exit toast; it starts at 0, so the first finish attempt always shows the
     * toast.
     */
    private long lastBackPressTime;
    private boolean loadFailed = false;
    private MainSectionsPagerAdapter pagerAdapter;
    /**
     * Page this activity treats as shown; it keeps the old value when a switch is vetoed so the
     * pager can be sent back.
     */
    private int currentPosition = 0;
    /**
     * Index of the last tab with id 3, the one the guidelines frame; -1 until such a tab is laid
     * out.
     */
    private int guidelineTabIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, for NewUserDialogJumpEvent.
        EventBus.getDefault().register(this);
        if (!PermissionHelper.requestPermissions(this, new String[]{})) {
            PermissionHelper.requestPermissions(this, new String[]{});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartupView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStartupView.pause();
    }

    @Override
    protected void initView() {
        // Start in the loading state; showTabs later swaps to the error layout or the pager.
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        fragments = new ArrayList<>();
        if (mViewPager != null) {
            mTabView.setupWithViewPager(mViewPager);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // getTab may return null; tabId then stays -1, the tab-bean interceptor is
                    // skipped and only the id check runs.
                    MainTabBean tab = mTabView.getTab(position);
                    int tabId = -1;
                    if (tab != null) {
                        tabId = tab.getId();
                    }
                    // The presenter gets the new position before interception, so a veto needs the
                    // revert below, which selects the old page and runs this listener again for
                    // it.
                    presenter.setCurrentPosition(position);
                    applyStatusBarStyle(tabId);
                    if ((tab != null && presenter.interceptTabChange(tab, MainActivity.this))
                            || presenter.interceptTabIdChange(MainActivity.this, tabId)) {
                        mViewPager.setCurrentItem(currentPosition);
                    } else {
                        currentPosition = position;
                    }
                    if (tab != null) {
                        // Entering the guide tab sets the session flag; leaving it does not clear
                        // it.
                        if (tab.getId() == MainPresenter.GUIDE_TAB_ID) {
                            SessionState.setGuideTabActive(true);
                        }
                        PageTracker.trackPageShow(tab.getTitle());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // The page listener above uses the presenter, which works because pages exist only after
        // showTabs runs.
        presenter = new MainPresenter(this, this);
        presenter.loadTabs(false);

        mStartupView.setOnFinishLaunchCallback(this);
        mStartupView.setTabsView(this);
        presenter.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reapplies initialTabId; this does nothing until showTabs has built the adapter.
        applyInitialTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Session state is cleared here and also in finish, so both a normal exit and system
        // destruction reset it.
        presenter.detach();
        SessionState.clear();
        AppSession.clear();
        EventBus.getDefault().unregister(this);
    }

    private void applyInitialTab() {
        selectTabById(initialTabId);
    }

    /**
     * Scans pages for the first fragment whose "key_tab_id" argument equals tabId and animates to
     * it; a Bundle without that key reads as 0, and an unmatched id leaves the page unchanged.
     * Example: ids [1,3,5] with tabId 5 selects index 2.
     */
    private void selectTabById(int tabId) {
        if (mViewPager == null || pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItem(i).getArguments().getInt("key_tab_id") == tabId) {
                if (presenter != null) {
                    presenter.setCurrentPosition(i);
                }
                mViewPager.setCurrentItem(i, true);
                break;
            }
        }
    }

    /**
     * fromCache matters only on failure: an empty or null list from cache keeps the loading layout
     * up, while any other failure shows the no-network layout.
     */
    @Override
    public void showTabs(List<MainTabBean> tabs, boolean fromCache) {
        if (mViewPager == null) {
            return;
        }
        if (tabs == null || tabs.size() < 1) {
            loadFailed = true;
            if (!fromCache) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }
            return;
        }

        mTabView.setTabs(tabs);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        // Each successful call replaces the adapter, and the offscreen limit equals the page count
        // so no page is destroyed while swiping.
        fragments = presenter.createFragments(tabs);
        pagerAdapter = new MainSectionsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mTabView.setFragmentAdapter(pagerAdapter);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter.notifyDataSetChanged();
        mTabView.updateTabs(tabs);
        // Status bar style follows the first tab because the pager starts at position 0.
        applyStatusBarStyle(tabs.get(0).getId());
        int guideTabPos = -1;
        // Each tab gets an equal share of the width, and the guidelines frame the tab with id 3,
        // the last one if several match. Example: 4 tabs with id 3 at index 2 gives left 0.5 and
        // right 0.75.
        float value = 1f / tabs.size();
        int currPos = 0;
        for (MainTabBean tab : tabs) {
            if (tab.getId() == 3) {
                ConstraintLayout.LayoutParams layoutParamsLeft = (ConstraintLayout.LayoutParams) leftGuideline.getLayoutParams();
                layoutParamsLeft.guidePercent = value * currPos;
                leftGuideline.setLayoutParams(layoutParamsLeft);

                ConstraintLayout.LayoutParams layoutParamsRight = (ConstraintLayout.LayoutParams) rightGuideline.getLayoutParams();
                layoutParamsRight.guidePercent = value * (currPos + 1);
                rightGuideline.setLayoutParams(layoutParamsRight);

                guidelineTabIndex = currPos;
            }
            if (tab.getId() == MainPresenter.GUIDE_TAB_ID) {
                guideTabPos = currPos;
            }
            currPos++;
        }
        if (presenter != null) {
            presenter.setCurrentPosition(0);
            // Order matters: position 0 is set first, then the guide tab is forced if needed, then
            // initialTabId overrides it when it matches a page, and only then does the presenter
            // hear that tabs are ready.
            if (presenter.isGuideNeeded(this)) {
                selectTabById(MainPresenter.GUIDE_TAB_ID);
                SessionState.setGuideTabActive(true);
            } else if (guideTabPos == 0) {
                SessionState.setGuideTabActive(true);
            }
            applyInitialTab();
            presenter.onTabsReady(this);
        }
    }

    /**
     * 根据标签设置根布局是否适配系统窗口
     */
    private void applyStatusBarStyle(int tabId) {
        // Below KitKat the window layout is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Tab id 6 lets the root view take system-window insets as padding; other tabs turn that
        // off and zero the top padding, since clearing the flag alone keeps padding applied
        // earlier.
        if (tabId == 6) {
            ViewGroup contentView = getWindow().findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
                ViewCompat.requestApplyInsets(rootView);
            }
        } else {
            ViewGroup contentView = getWindow().findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            if (rootView != null) {
                rootView.setPadding(rootView.getPaddingLeft(), 0, rootView.getPaddingRight(), rootView.getPaddingBottom());
                rootView.setFitsSystemWindows(false);
                ViewCompat.requestApplyInsets(rootView);
            }
        }
    }

    @Override
    public void onLaunchFinished() {
        // The flag is set before fragments are notified, so a repeat callback does nothing.
        if (statsReported) {
            return;
        }
        statsReported = true;
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // Fragments are notified in page order; the session is marked home-ready and
                // app-ready last.
                if (getFragmentAt(i) != null) {
                    getFragmentAt(i).onLaunchFinished();
                }
            }
        }
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("page_name", "");
            Analytics.track("page_view", jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SessionState.setHomeReady(true);
        SessionState.setAppReady(true);
    }

    public BaseFragment getCurrentFragment() {
        return getFragmentAt(currentPosition);
    }

    /**
     * Returns null for a null or empty list or for a position past the end; used with
     * currentPosition for back handling.
     */
    private BaseFragment getFragmentAt(int position) {
        if (fragments == null || fragments.size() <= 0) {
            return null;
        }
        if (fragments.size() < position + 1) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handled per permission. A storage result is tracked and reloads tabs once,
        // when the environment is ready. A phone-state result reloads tabs on each such result
        // while the environment is not ready, tracks the grant and requests permissions again. The
        // permission tracker resets after each entry.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    trackPermission("is_storage_permission", grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    if (AppEnvironment.isReady() && !storageReady) {
                        if (presenter != null) {
                            presenter.loadTabs(true);
                            storageReady = true;
                        }
                    }
                } else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (!AppEnvironment.isReady()) {
                        if (presenter != null) {
                            presenter.loadTabs(true);
                        }
                    }
                    trackPermission("is_user_permission", grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    PermissionHelper.requestPermissions(this, new String[]{});
                }
                PermissionTracker.reset();
            }
        }
    }

    /**
     * Sends one boolean under the given key as a user_permission event; a JSON error is only
     * printed.
     */
    private void trackPermission(String key, boolean granted) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, granted);
            Analytics.track("user_permission", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the share API so its own callbacks receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The current fragment may consume the press; otherwise finish applies the exit rules.
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.interceptBackPress()) {
            return;
        }
        finish();
    }

    /**
     * Every finish call, not only back presses, passes through here. The fragment can veto it,
     * then a call more than 2 seconds after the last toast only shows the toast again and records
     * the time. Example: calls at 10.0s and 11.5s exit, while 10.0s and 12.5s show the toast
     * twice.
     */
    @Override
    public void finish() {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && !fragment.canFinish()) {
            return;
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        super.finish();
        // Session state is cleared right after the real finish, and again in onDestroy.
        SessionState.clear();
        AppSession.clear();
    }

    @OnClick(R.id.no_network_retry_view)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The retry view is the only click bound to this method; the click is reported to the
        // analytics helper afterwards either way.
        if (view.getId() == R.id.no_network_retry_view) {
            presenter.retry(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does nothing when the tab view is not bound.
     */
    public void setTabBarVisible(boolean visible) {
        if (mTabView != null) {
            mTabView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on the main thread; when the presenter holds a pending tab id other than -1, that value
     * is used directly as the page index for both presenter and pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newUserDialogJumpTab(NewUserDialogJumpEvent event) {
        //新人弹窗跳转
        if (presenter != null && presenter.getPendingTabId() != -1) {
            if (mViewPager != null) {
                presenter.setCurrentPosition(presenter.getPendingTabId());
                mViewPager.setCurrentItem(presenter.getPendingTabId());
            }
        }
    }
}
