/*
 * Reads one account from an object in userMessageDtos; a missing key gives userId 0 or an empty
 * string, never null, because optInt and optString default that way.
 */
package com.elridor.fanli.business.net.bean.account;

import org.json.JSONObject;

/**
 * One account of a WeChat user.
 */
public class UserMessageDto {
    private final int userId;
    private final String nickName;
    private final String token;

    public UserMessageDto(JSONObject json) {
        userId = json.optInt("userId");
        nickName = json.optString("nickName");
        token = json.optString("token");
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }
}
