/*
 * Holds the accounts found for one WeChat user, with the user name and the WeChat openid; the
 * openid goes along with the chosen account's token when switching.
 */
package com.elridor.fanli.module.login;

import com.elridor.fanli.business.net.bean.account.UserMessageDto;

import java.util.List;

/**
 * The accounts of a WeChat user, to pick one.
 */
public class SelectDeviceBean {
    private final List<UserMessageDto> users;
    private final String userName;
    private final String openid;

    public SelectDeviceBean(List<UserMessageDto> users, String userName, String openid) {
        this.users = users;
        this.userName = userName;
        this.openid = openid;
    }

    public List<UserMessageDto> getUsers() {
        return users;
    }

    public String getUserName() {
        return userName;
    }

    public String getOpenid() {
        return openid;
    }
}
