/*
 * Runs the WeChat login screen. The button asks Umeng for the WeChat profile, the presenter turns
 * its openid, unionid, icon and name into a login, and it calls back here through LoginView. When
 * the WeChat user maps to several accounts, showDeviceSelection lists them, and a tap switches to
 * that account's token. Errors go both to an on-screen text and a toast, and success closes the
 * screen.
 */
package com.elridor.fanli.module.login;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.R;
import com.elridor.fanli.base.utils.ToastUtils;
import com.elridor.fanli.business.activity.BaseActivity;
import com.elridor.fanli.business.net.bean.account.UserMessageDto;
import com.elridor.fanli.module.login.callback.LoginView;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

/**
 * WeChat login: the WeChat identity comes from Umeng; a user with several accounts picks one.
 */
@Route(path = "/account/login")
public class LoginActivity extends BaseActivity implements LoginView {

    private LoginPresenter presenter;
    private TextView errorView;
    private LinearLayout accountsView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // The presenter gets the activity both as its context and as its LoginView.
        presenter = new LoginPresenter(this, this);
        errorView = findViewById(R.id.tv_login_error);
        accountsView = findViewById(R.id.ll_login_accounts);
        findViewById(R.id.btn_wechat_login).setOnClickListener(v -> UMShareAPI.get(this).getPlatformInfo(this,
                new UMShareAPI.UMAuthListener() {
                    @Override
                    public void onComplete(Map<String, String> data) {
                        presenter.loginWithWeChat(data.get("openid"), data.get("unionid"), data.get("iconurl"), data.get("name"));
                    }

                    @Override
                    public void onError(String message) {
                        showError(message);
                    }
                }));
    }

    @Override
    public void showDeviceSelection(SelectDeviceBean bean) {
        // Clearing keeps a repeated selection from stacking old account rows under the new ones.
        accountsView.removeAllViews();
        for (UserMessageDto user : bean.getUsers()) {
            TextView account = new TextView(this);
            account.setText(user.getNickName() + "  用户ID：" + user.getUserId());
            account.setPadding(0, 24, 0, 24);
            account.setTextColor(getResources().getColor(R.color.colorText));
            // Each row captures its own user, so a tap passes that account's token together with
            // the openid shared by all rows.
            account.setOnClickListener(v -> presenter.changeAccount(user.getToken(), bean.getOpenid()));
            accountsView.addView(account);
        }
    }

    @Override
    public void showError(String error) {
        errorView.setText(error);
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in initView.
        presenter.detach();
    }
}
