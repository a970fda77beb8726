/*
 * Holds the user id and token that NetworkApi.login reads from the answer's data with getInt and
 * getString, so a missing key ends the call in the -1 failure.
 */
package com.elridor.fanli.business.net.bean.account;

public class LoginResultBean {
    private final int userId;
    private final String token;

    public LoginResultBean(int userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
