/*
 * Binds the fragment's annotated view fields and its click handler, the job ButterKnife generates
 * this class for. The constructor looks up each view in the inflated source, casts it and writes
 * it into the fragment's fields. It also wires twelve views to onClicked through debouncing
 * listeners and keeps every one of those twelve in private fields so unbind can detach them.
 * unbind may run only once. Afterwards the fragment's view fields are null and no listener set
 * here references the fragment.
 */
package com.elridor.fanli.module.accountmine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.R;

public class AccountMineFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind sees null and throws.
     */
    private AccountMineFragment target;

    /**
     * One field per clickable view, twelve in all, kept only so unbind can remove their listeners.
     */
    private View viewHeadImg;
    private View viewPleaseTip;
    private View viewTestBtn;
    private View viewTestInfo;
    private View viewMineInfo;
    private View viewWalletDetail;
    private View viewExchange;
    private View viewFeedback;
    private View viewQuestion;
    private View viewAboutus;
    private View viewUserAgreement;
    private View viewPrivacyPolicy;

    @UiThread
    public AccountMineFragment_ViewBinding(final AccountMineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, with the description string
        // naming the field and method in the message. castView throws if the view is not of the
        // given class.
        view = Utils.findRequiredView(source, R.id.iv_mine_headimg, "field 'ivHeadImg' and method 'onClicked'");
        target.ivHeadImg = Utils.castView(view, R.id.iv_mine_headimg, "field 'ivHeadImg'", ImageView.class);
        viewHeadImg = view;
        // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on a
        // later main-thread pass, so a quick double tap reaches onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one call.
        target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_mine_login_please_tip, "field 'tvPleaseTip' and method 'onClicked'");
        target.tvPleaseTip = Utils.castView(view, R.id.iv_mine_login_please_tip, "field 'tvPleaseTip'", TextView.class);
        viewPleaseTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.tvCashBeans = Utils.findRequiredViewAsType(source, R.id.tv_cash_beans, "field 'tvCashBeans'", TextView.class);
        target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
        target.tvTodayCashBeans = Utils.findRequiredViewAsType(source, R.id.tv_today_cash_beans, "field 'tvTodayCashBeans'", TextView.class);
        target.tvCashAward = Utils.findRequiredViewAsType(source, R.id.tv_cash_award, "field 'tvCashAward'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mine_test_btn, "field 'tvMineTestBtn' and method 'onClicked'");
        target.tvMineTestBtn = Utils.castView(view, R.id.tv_mine_test_btn, "field 'tvMineTestBtn'", TextView.class);
        viewTestBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.llMineMyCashAward = Utils.findRequiredViewAsType(source, R.id.ll_mine_my_cash_award, "field 'llMineMyCashAward'", LinearLayout.class);
        target.viewUserTicket = Utils.findRequiredViewAsType(source, R.id.user_ticket_view, "field 'viewUserTicket'", UserTicketView.class);
        target.viewMineWithdrawLayout = Utils.findRequiredViewAsType(source, R.id.view_mine_withdraw_layout, "field 'viewMineWithdrawLayout'", MineWithdrawLayoutView.class);
        view = Utils.findRequiredView(source, R.id.activity_setting_test_info, "field 'rlActivitySettingTestInfo' and method 'onClicked'");
        target.rlActivitySettingTestInfo = Utils.castView(view, R.id.activity_setting_test_info, "field 'rlActivitySettingTestInfo'", RelativeLayout.class);
        viewTestInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });

        // From here on, views are bound only as click targets. No fragment field is assigned, and
        // the listener is their only link to target.
        view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'onClicked'");
        viewMineInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_wallet_detail, "method 'onClicked'");
        viewWalletDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_exchange, "method 'onClicked'");
        viewExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_setting_feedback, "method 'onClicked'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_setting_question, "method 'onClicked'");
        viewQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_setting_aboutus, "method 'onClicked'");
        viewAboutus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_user_agreement, "method 'onClicked'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_privacy_policy, "method 'onClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment's fields are nulled.
        AccountMineFragment target = this.target;
        if (target == null) {
            // Guards against a second unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all twelve bound fields, so the fragment holds no views once its view is
        // destroyed.
        target.ivHeadImg = null;
        target.tvMineUsername = null;
        target.tvPleaseTip = null;
        target.tvCashBeans = null;
        target.tvCashMoney = null;
        target.tvTodayCashBeans = null;
        target.tvCashAward = null;
        target.tvMineTestBtn = null;
        target.llMineMyCashAward = null;
        target.viewUserTicket = null;
        target.viewMineWithdrawLayout = null;
        target.rlActivitySettingTestInfo = null;

        // Each listener is removed before its reference is dropped. The listeners capture target,
        // so leaving them attached would keep the fragment reachable from the views.
        viewHeadImg.setOnClickListener(null);
        viewHeadImg = null;
        viewPleaseTip.setOnClickListener(null);
        viewPleaseTip = null;
        viewTestBtn.setOnClickListener(null);
        viewTestBtn = null;
        viewTestInfo.setOnClickListener(null);
        viewTestInfo = null;
        viewMineInfo.setOnClickListener(null);
        viewMineInfo = null;
        viewWalletDetail.setOnClickListener(null);
        viewWalletDetail = null;
        viewExchange.setOnClickListener(null);
        viewExchange = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewQuestion.setOnClickListener(null);
        viewQuestion = null;
        viewAboutus.setOnClickListener(null);
        viewAboutus = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
    }
}
