package com.elridor.fanli.module.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.business.event.LoginEvent;
import com.elridor.fanli.business.fragment.BaseFragment;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.NetRequestParams;
import com.elridor.fanli.business.net.api.NetworkApi;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.presenter.BasePresenter;
import com.elridor.fanli.business.session.state.AppSession;
import com.elridor.fanli.module.accountmine.AccountMineFragment;
import com.elridor.fanli.module.main.bean.MainTabBean;
import com.elridor.fanli.module.main.bean.NewUserDialogJumpEvent;
import com.elridor.fanli.module.main.view.MainTabsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the main screen's tabs from the backend, showing the list saved from the last load first,
 * and keeps which tab is current and which waits for the user's login.
 */
public class MainPresenter implements BasePresenter {

    private static final String KEY_TABS = "tabs";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    public static final int GUIDE_TAB_ID = 4;

    private final Context context;
    private final MainTabsView view;
    private final NetworkApi api;
    private List<MainTabBean> tabs = new ArrayList<>();
    private int currentPosition;
    private int pendingPosition = -1;

    public MainPresenter(Context context, MainTabsView view) {
        this.context = context;
        this.view = view;
        api = new NetworkApi(context);
    }

    /**
     * Without refresh, the saved list is shown first; the backend's list follows when it differs.
     */
    public void loadTabs(boolean refresh) {
        String saved = prefs().getString(KEY_TABS, null);
        boolean savedShown = !refresh && saved != null;
        if (savedShown) {
            try {
                view.showTabs(MainTabBean.parse(new JSONArray(saved)), true);
            } catch (JSONException e) {
                savedShown = false;
            }
        }
        boolean fromCache = savedShown;
        api.getTabs(new NetworkResultHelper<JSONArray>() {
            @Override
            public void onSuccess(JSONArray result) {
                prefs().edit().putString(KEY_TABS, result.toString()).apply();
                if (!fromCache || !result.toString().equals(saved)) {
                    view.showTabs(MainTabBean.parse(result), false);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                view.showTabs(null, fromCache);
            }
        });
    }

    public void retry(boolean refresh) {
        loadTabs(refresh);
    }

    /**
     * One page per tab; the account page is the tab page that this app holds.
     */
    public ArrayList<BaseFragment> createFragments(List<MainTabBean> tabs) {
        this.tabs = tabs;
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (MainTabBean tab : tabs) {
            BaseFragment fragment = new AccountMineFragment();
            Bundle args = new Bundle();
            args.putInt("key_tab_id", tab.getId());
            args.putString("key_tab_title", tab.getTitle());
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /**
     * A tab for logged-in users only, while logged out, is not opened: login is, and the tab waits.
     */
    public boolean interceptTabChange(MainTabBean tab, Context context) {
        if (tab.isNeedLogin() && TextUtils.isEmpty(NetRequestParams.getToken(context))) {
            pendingPosition = tabs.indexOf(tab);
            ARouter.getInstance().build("/account/login").navigation(context);
            return true;
        }
        return false;
    }

    /**
     * A tab id that no loaded tab has is not opened.
     */
    public boolean interceptTabIdChange(Context context, int tabId) {
        return indexOf(tabId) == -1;
    }

    public int getPendingTabId() {
        return pendingPosition;
    }

    /**
     * The guide tab opens first once a session, when the list has it.
     */
    public boolean isGuideNeeded(Context context) {
        return indexOf(GUIDE_TAB_ID) != -1 && AppSession.get(KEY_GUIDE_SHOWN) == null;
    }

    public void onTabsReady(Context context) {
        if (indexOf(GUIDE_TAB_ID) != -1) {
            AppSession.put(KEY_GUIDE_SHOWN, true);
        }
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void detach() {
        stop();
    }

    /**
     * After a login, the tab that waited for it opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (event.getType() == 3 && pendingPosition != -1 && pendingPosition != currentPosition) {
            EventBus.getDefault().post(new NewUserDialogJumpEvent());
        }
    }

    private int indexOf(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                return i;
            }
        }
        return -1;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("main_tabs", Context.MODE_PRIVATE);
    }
}
