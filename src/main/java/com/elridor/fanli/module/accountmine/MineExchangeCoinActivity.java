/*
 * Shows the user's coin totals in a full-screen activity and starts a withdraw through the SDK's
 * WithdrawManager. initView registers with EventBus and asks CoinManager for coin info. The
 * answers arrive on the main thread as CoinInfoEvent and WithdrawEvent, and update remainderCoin
 * and the labels. A withdraw tap needs login and at least MIN_WITHDRAW_COIN coins. A tap while
 * logged out starts login instead, and onResume finishes that withdraw when the user comes back
 * logged in.
 */
package com.elridor.fanli.module.accountmine;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;
import com.xmiles.sceneadsdk.coin.manager.CoinManager;
import com.xmiles.sceneadsdk.coin.event.CoinInfoEvent;
import com.xmiles.sceneadsdk.coin.data.CoinBean;
import com.xmiles.sceneadsdk.coin.data.UserInfoBean;
import com.xmiles.sceneadsdk.core.SdkLoginHelper;
import com.xmiles.sceneadsdk.text.SdkTextUtils;
import com.xmiles.sceneadsdk.view.toast.SdkToast;
import com.xmiles.sceneadsdk.withdraw.manager.WithdrawManager;
import com.xmiles.sceneadsdk.withdraw.event.WithdrawEvent;
import com.xmiles.sceneadsdk.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MineExchangeDialogActivity")
public class MineExchangeCoinActivity extends BaseActivity {

    /**
     * Threshold for the button background and for tryWithdraw: 9999 coins give the disabled
     * background and a toast, while 10000 gives the enabled background and a withdraw.
     */
    private final static int MIN_WITHDRAW_COIN = 10000;

    @BindView(R.id.withdraw_dialog_my_coin_title)
    TextView mMyCoinTv;
    @BindView(R.id.mine_withdraw_total_coin_tv)
    TextView mTotalCoinTv;

    @BindView(R.id.mine_withdraw_today_reward_tv)
    TextView mTodayRewardTv;
    @BindView(R.id.mine_withdraw_dialog_can_withdraw_tv)
    TextView mCanWithdrawTv;

    @BindView(R.id.mine_withdraw_dialog_withdraw_btn)
    View mWithDrawBtn;

    /**
     * 是否有 一元提现功能
     */
    @Autowired
    boolean hasOneRmbExchange;

    //当前金币
    private int remainderCoin;

    /**
     * Lets onResume skip the first resume, which follows creation rather than a return from login.
     */
    private boolean firstResume = true;

    /**
     * Only a tap while logged out clears it: the withdraw of that tap waits for login.
     */
    private boolean withdrawHandled = true;

    @Override
    protected void onResume() {
        super.onResume();
        // On a later resume while logged in after a tap that sent the user to login, a withdraw
        // starts. This completes that tap. This path skips the coin threshold check
        // that tryWithdraw applies.
        if (!firstResume && SdkLoginHelper.isLoggedIn() && !withdrawHandled) {
            // Cleared before startWithdraw, so a later resume cannot start a second withdraw for
            // the same tap.
            withdrawHandled = true;
            startWithdraw();
        }
        firstResume = false;
    }

    @Override
    protected void initView() {
        // Registered before requestCoinInfo, so the answer reaches handleEvent whenever it is
        // posted. onDestroy undoes the registration.
        EventBus.getDefault().register(this);

        Typeface din = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/DIN Alternate Bold.ttf");
        //设置字体格式
        mTotalCoinTv.setTypeface(din);
        mCanWithdrawTv.setTypeface(din);

        SdkTextUtils.applyRewardUnit(mMyCoinTv);
        // These zero placeholders show until coin info arrives.
        setTodayReward(0);
        setCanWithdraw("0");

        requestCoinInfo();
    }

    private void requestCoinInfo() {
        CoinManager.getInstance(getApplicationContext()).requestCoinInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinInfoEvent event) {
        if (event == null) {
            return;
        }
        // Only type-2 events are used. The balance label updates even when userCoin is null.
        if (event.getType() == 2) {
            UserInfoBean bean = event.getData();
            if (bean != null) {
                CoinBean userCoin = bean.getUserCoin();
                if (userCoin != null) {
                    remainderCoin = userCoin.getCoin();
                    setTotalCoin(remainderCoin);
                    setTodayReward(userCoin.getTodayCoin());
                }
                setCanWithdraw(String.valueOf(bean.getBalance()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(WithdrawEvent event) {
        if (event == null) {
            return;
        }
        int status = event.getType();
        WithdrawBean bean = event.getData();
        // Only type-2 events that carry data update the totals, using the remainder and
        // extractable money the SDK reports.
        if (status == 2 && bean != null) {
            remainderCoin = bean.getRemainderCoin();
            setTotalCoin(remainderCoin);
            setCanWithdraw(String.valueOf(bean.getExtractableMoney()));
        }
    }


    private void setTodayReward(int todayCoin) {
        //参考我的接口，若接口有这个数据，则显示兑换
        if (hasOneRmbExchange) {
            mTodayRewardTv.setText("10000现金豆=1元");
        } else {
            String exchangeUnit = SdkTextUtils.formatRewardUnit("今日REWARD_UNIT %d");
            mTodayRewardTv.setText(String.format(exchangeUnit, todayCoin));
        }
    }

    private void setCanWithdraw(String money) {
        if (mCanWithdrawTv != null) {
            String content = getApplicationContext().getResources().getString(R.string.sceneadsdk_withdraw_dialog_can_withdraw_text);
            content = String.format(content, money);
            SpannableString spannableString = new SpannableString(content);
            // Enlarges the first character of the formatted text to 24dp. The span needs the
            // formatted text to be at least one character long.
            spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCanWithdrawTv.setText(spannableString);
        }
    }

    private void setTotalCoin(int coin) {
        if (mTotalCoinTv != null) {
            mTotalCoinTv.setText(String.valueOf(coin));
        }
        if (mWithDrawBtn != null) {
            // Compares the field remainderCoin, not the coin argument, so callers must set
            // remainderCoin first, as both event handlers do.
            if (remainderCoin >= MIN_WITHDRAW_COIN) {
                mWithDrawBtn.setBackgroundResource(R.drawable.bg_ffd319_to_ff7800_round_radius_shape);
            } else {
                mWithDrawBtn.setBackgroundResource(R.drawable.sceneadsdk_withdraw_dialog_disable);
            }
        }
    }

    @OnClick({R.id.mine_withdraw_dialog_close_btn, R.id.mine_withdraw_dialog_withdraw_btn})
    public void onClicked(View view) {
        // The two checks test different ids, so at most one branch runs per tap.
        if (view.getId() == R.id.mine_withdraw_dialog_close_btn) {
            finish();
        }
        if (view.getId() == R.id.mine_withdraw_dialog_withdraw_btn) {
            tryWithdraw();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);
    }

    private void tryWithdraw() {
        // Records whether this tap is handled now. False marks it as pending for onResume after
        // login.
        withdrawHandled = SdkLoginHelper.isLoggedIn();
        if (withdrawHandled) {
            if (remainderCoin >= MIN_WITHDRAW_COIN) {
                startWithdraw();
            } else {
                // Below the threshold only a toast is shown, formatted with the SDK reward unit
                // and the minimum.
                SdkToast.makeText(this, String.format("%s只能兑换%d的倍数", SdkTextUtils.getRewardUnit(), MIN_WITHDRAW_COIN), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            SdkLoginHelper.startLogin();
        }
    }

    private void startWithdraw() {
        WithdrawManager.getInstance(this).withdraw();
    }

    @Override
    protected boolean needFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_exchange_coin_dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }


}
