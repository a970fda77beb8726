/*
 * Parses the check answer: isManyUser defaults to 0 when missing, and a missing userMessageDtos
 * array leaves the list empty rather than null.
 */
package com.elridor.fanli.business.net.bean.account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether a WeChat user has several accounts (isManyUser 1), and the accounts.
 */
public class CheckManyUserDto {
    private final int isManyUser;
    private final List<UserMessageDto> userMessageDtos = new ArrayList<>();

    public CheckManyUserDto(JSONObject json) {
        isManyUser = json.optInt("isManyUser");
        JSONArray list = json.optJSONArray("userMessageDtos");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Adds one UserMessageDto per element, in the array's order; each element is expected
            // to be a JSON object.
            userMessageDtos.add(new UserMessageDto(list.optJSONObject(i)));
        }
    }

    public int getIsManyUser() {
        return isManyUser;
    }

    public List<UserMessageDto> getUserMessageDtos() {
        return userMessageDtos;
    }
}
