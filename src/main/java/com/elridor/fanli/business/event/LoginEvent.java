package com.elridor.fanli.business.event;

import com.elridor.fanli.business.net.bean.account.LoginResultBean;

/**
 * Posted on EventBus when the account changes; type 3 is a login.
 */
public class LoginEvent {
    private final int type;
    private final LoginResultBean result;

    public LoginEvent(int type, LoginResultBean result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public LoginResultBean getResult() {
        return result;
    }
}
