package com.elridor.fanli.module.main.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the main screen, from the backend's tab list.
 */
public class MainTabBean {
    private final int id;
    private final String title;
    private final boolean needLogin;

    public MainTabBean(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        needLogin = json.optBoolean("needLogin");
    }

    public static List<MainTabBean> parse(JSONArray tabs) {
        List<MainTabBean> list = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++) {
            list.add(new MainTabBean(tabs.optJSONObject(i)));
        }
        return list;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Whether only a logged-in user may open the tab. */
    public boolean isNeedLogin() {
        return needLogin;
    }
}
