/*
 * Holds the user part of the mine info; a field whose key is missing takes optXxx's default, so
 * login is false, the counts are 0 and the strings are empty.
 */
package com.elridor.fanli.business.net.bean.mine;

import org.json.JSONObject;

public class AccountMineUserInfo {
    private final boolean login;
    private final String nickName;
    private final String avatarUrl;
    private final int coin;
    private final int todayCoin;
    private final String remain;

    public AccountMineUserInfo(JSONObject json) {
        login = json.optBoolean("login");
        nickName = json.optString("nickName");
        avatarUrl = json.optString("avatarUrl");
        // optInt truncates a decimal, so a coin value of 12.7 reads as 12.
        coin = json.optInt("coin");
        todayCoin = json.optInt("todayCoin");
        remain = json.optString("remian");
    }

    public boolean isLogin() {
        return login;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCoin() {
        return coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    /** The award that is left to earn today. */
    public String getRemain() {
        return remain;
    }
}
