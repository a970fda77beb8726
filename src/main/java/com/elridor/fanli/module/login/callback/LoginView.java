/*
 * Callbacks the login presenter uses to show device choice, errors and success.
 */
package com.elridor.fanli.module.login.callback;

import com.elridor.fanli.module.login.SelectDeviceBean;

public interface LoginView {
    void showDeviceSelection(SelectDeviceBean bean);

    void showError(String error);

    void onLoginSuccess();
}
