package com.elridor.fanli.module.main.view;

import com.elridor.fanli.module.main.bean.MainTabBean;

import java.util.List;

public interface MainTabsView {
    /**
     * The tabs to show, null when they could not be loaded; fromCache when they, or the page that
     * stays on a failed load, come from an earlier load.
     */
    void showTabs(List<MainTabBean> tabs, boolean fromCache);

    void setTabBarVisible(boolean visible);
}
