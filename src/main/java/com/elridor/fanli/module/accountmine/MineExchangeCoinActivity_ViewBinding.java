/*
 * Binds MineExchangeCoinActivity's views. The constructor finds four text views plus the withdraw
 * and close buttons in the source view, stores them in the activity's fields, and routes both
 * buttons' clicks to onClicked. unbind reverses this once. The one-argument constructor binds
 * against the activity's whole window.
 */
package com.elridor.fanli.module.accountmine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.R;

public class MineExchangeCoinActivity_ViewBinding implements Unbinder {
    private MineExchangeCoinActivity target;
    private View viewWithdraw;
    private View viewClose;

    @UiThread
    public MineExchangeCoinActivity_ViewBinding(MineExchangeCoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineExchangeCoinActivity_ViewBinding(final MineExchangeCoinActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView, so a layout change fails here, at bind time.
        target.mMyCoinTv = Utils.findRequiredViewAsType(source, R.id.withdraw_dialog_my_coin_title, "field 'mMyCoinTv'", TextView.class);
        target.mTotalCoinTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_total_coin_tv, "field 'mTotalCoinTv'", TextView.class);
        target.mTodayRewardTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_today_reward_tv, "field 'mTodayRewardTv'", TextView.class);
        target.mCanWithdrawTv = Utils.findRequiredViewAsType(source, R.id.mine_withdraw_dialog_can_withdraw_tv, "field 'mCanWithdrawTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_withdraw_dialog_withdraw_btn, "field 'mWithDrawBtn' and method 'onClicked'");
        target.mWithDrawBtn = view;
        viewWithdraw = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a
        // double tap calls onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // The close button has no field in the activity; the binding keeps it only to clear its
        // listener on unbind.
        view = Utils.findRequiredView(source, R.id.mine_withdraw_dialog_close_btn, "method 'onClicked'");
        viewClose = view;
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
        MineExchangeCoinActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing the bindings twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMyCoinTv = null;
        target.mTotalCoinTv = null;
        target.mTodayRewardTv = null;
        target.mCanWithdrawTv = null;
        target.mWithDrawBtn = null;

        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
