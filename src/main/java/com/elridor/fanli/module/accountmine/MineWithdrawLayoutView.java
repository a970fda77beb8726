/*
 * Shows the withdrawable cash and the number of withdraw options in a white vertical panel. While
 * logged out it also shows a login prompt, and a tap on the panel opens the login route. bindData
 * supplies the figures and the activity used for navigation; setLogin toggles the prompt and
 * decides what a tap does.
 */
package com.elridor.fanli.module.accountmine;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.R;
import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;

/**
 * The cash that can be withdrawn; logged out, it asks for login and a tap opens it.
 */
public class MineWithdrawLayoutView extends LinearLayout {

    private final TextView cashView;
    private final TextView loginView;
    private Activity activity;
    /**
     * Starts false, so until setLogin(true) is called a tap opens login.
     */
    private boolean login;

    public MineWithdrawLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(android.R.color.white);
        setPadding(40, 20, 40, 20);
        cashView = new TextView(context);
        cashView.setTextColor(getResources().getColor(R.color.colorText));
        loginView = new TextView(context);
        loginView.setText("登录后可提现");
        loginView.setTextColor(getResources().getColor(R.color.colorPrimary));
        addView(cashView);
        addView(loginView);
        // The listener reads login and activity when tapped, so later calls to setLogin and
        // bindData take effect without registering it again.
        setOnClickListener(v -> {
            if (!login) {
                ARouter.getInstance().build("/account/login").navigation(activity);
            }
        });
    }

    public void bindData(AccountMineInfoResponse info, Activity activity) {
        this.activity = activity;
        cashView.setText("可提现 " + info.getCash() + " 元，可选 " + info.getWithdrawInfo().getWithdrawList().size() + " 档");
    }

    public void setLogin(boolean login) {
        this.login = login;
        loginView.setVisibility(login ? GONE : VISIBLE);
    }
}
