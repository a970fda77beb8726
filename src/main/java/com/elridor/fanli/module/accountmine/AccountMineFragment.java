/*
 * Renders the account page from the presenter's AccountMineInfoResponse and sends its taps to
 * other screens through ARouter. Data is requested on resume, on each visibility-hint change and
 * on type-3 login events. showMineInfo posts each response to the main thread, and refreshPage
 * re-renders the whole page from it: bindUserInfo fills the profile header and totals, then the
 * withdraw and ticket views are shown only when withdraw info is present. refreshPage also sets
 * isLogin and mHasOneRmbWithdraw, which onClicked reads later. isLogin gates the login-only taps
 * through checkLogin, and mHasOneRmbWithdraw is passed on to the exchange screen.
 */
package com.elridor.fanli.module.accountmine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.elridor.fanli.R;
import com.elridor.fanli.base.thread.MainThreadExecutor;
import com.elridor.fanli.base.utils.ClipboardUtils;
import com.elridor.fanli.base.utils.ToastUtils;
import com.elridor.fanli.business.account.AccountHelper;
import com.elridor.fanli.business.analytics.Analytics;
import com.elridor.fanli.business.config.ApiUrls;
import com.elridor.fanli.business.drawable.ImageLoader;
import com.elridor.fanli.business.env.AppEnvironment;
import com.elridor.fanli.business.event.LoginEvent;
import com.elridor.fanli.business.fragment.BaseSimpleFragment;
import com.elridor.fanli.business.presenter.MineBasePresenter;
import com.elridor.fanli.business.net.NetRequestParams;
import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;
import com.elridor.fanli.business.net.bean.mine.AccountMineUserInfo;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawInfo;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawList;
import com.elridor.fanli.tracker.PageTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountMineFragment extends BaseSimpleFragment implements AccountMineView {

    @BindView(R.id.iv_mine_headimg)
    ImageView ivHeadImg;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.iv_mine_login_please_tip)
    TextView tvPleaseTip;

    @BindView(R.id.tv_cash_beans)
    TextView tvCashBeans;
    @BindView(R.id.tv_cash_money)
    TextView tvCashMoney;
    @BindView(R.id.tv_today_cash_beans)
    TextView tvTodayCashBeans;
    @BindView(R.id.tv_cash_award)
    TextView tvCashAward;
    @BindView(R.id.tv_mine_test_btn)
    TextView tvMineTestBtn;

    @BindView(R.id.ll_mine_my_cash_award)
    LinearLayout llMineMyCashAward;

    @BindView(R.id.user_ticket_view)
    UserTicketView viewUserTicket;
    @BindView(R.id.view_mine_withdraw_layout)
    MineWithdrawLayoutView viewMineWithdrawLayout;

    @BindView(R.id.activity_setting_test_info)
    RelativeLayout rlActivitySettingTestInfo;

    /**
     * 是否登录
     */
    private boolean isLogin = false;

    /**
     * True when the latest withdraw list held an entry whose money equals 1. It starts false and
     * is recomputed only when a non-empty list arrives, so a null or empty list leaves the
     * previous value in place.
     */
    private boolean mHasOneRmbWithdraw;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_mine;
    }

    @Override
    protected MineBasePresenter createPresenter() {
        // newPresenter is protected, so a subclass that overrides it changes the presenter. The
        // casts to AccountMinePresenter elsewhere rely on it returning that type.
        return newPresenter();
    }

    @Override
    public void initView() {
        initViews();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refetches on every visibility change, whether the page becomes visible or hidden. The
        // null check covers calls that arrive before the presenter exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (mPresenter != null) {
            ((AccountMinePresenter) mPresenter).requestMineInfo();
        }
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }


    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void showMineInfo(AccountMineInfoResponse info) {
        // Rendering is posted through MainThreadExecutor, so the view updates in refreshPage run
        // on the main thread whatever thread the presenter calls from.
        MainThreadExecutor.runOnMainThread(() -> refreshPage(info));
    }

    private void refreshPage(AccountMineInfoResponse info) {
        // Drops the response when info is null, or when the base-class flag mIsDestroyed is set,
        // because the posted task can run after the fragment is torn down.
        if (mIsDestroyed || info == null) {
            return;
        }
        // Login state starts from whether a stored token exists; the server's answer in myInfo can
        // then override it.
        isLogin = !TextUtils.isEmpty(NetRequestParams.getToken(getContext()));
        if (info.getMyInfo() != null) {
            // When the server reports the user as logged out, the saved token is overwritten with
            // an empty string and isLogin is forced false. The header then renders the logged-out
            // branch, and checkLogin sends later taps to login.
            if (!info.getMyInfo().isLogin()) {
                AccountHelper.saveToken(getContext(), "");
                isLogin = false;
            }
            // bindUserInfo is reached only with a non-null myInfo, which it dereferences without
            // checks.
            bindUserInfo(info);
        }
        // Both views are hidden first, so a response without withdraw info leaves them hidden
        // instead of showing data from an earlier response.
        viewUserTicket.setVisibility(View.GONE);
        viewMineWithdrawLayout.setVisibility(View.GONE);

        AccountMineWithdrawList withdrawData = info.getWithdrawInfo();
        if (withdrawData == null) {
            return;
        }
        // setLogin receives isLogin after any server override above.
        viewMineWithdrawLayout.bindData(info, getActivity());
        viewMineWithdrawLayout.setVisibility(View.VISIBLE);
        viewMineWithdrawLayout.setLogin(isLogin);
        viewUserTicket.setVisibility(View.VISIBLE);
        viewUserTicket.setData(withdrawData);
        /**
         * 解析下是否有一元的提现
         */
        ArrayList<AccountMineWithdrawInfo> withdrawList = withdrawData.getWithdrawList();
        // Example: money values 5, 1, 10 give true, and 5, 10 give false. The loop does not stop
        // at the first match.
        if (withdrawList != null && withdrawList.size() > 0) {
            mHasOneRmbWithdraw = false;
            for (AccountMineWithdrawInfo withdrawInfo : withdrawList) {
                if (withdrawInfo.getMoney() == 1) {
                    mHasOneRmbWithdraw = true;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLogInOut(LoginEvent event) {
        if (event == null) {
            return;
        }
        // Only events whose type is 3 trigger a refetch; other types are ignored. The subscription
        // mode delivers on the main thread.
        if (event.getType() == 3) {
            if (mPresenter != null) {
                ((AccountMinePresenter) mPresenter).requestMineInfo();
            }
        }
    }

    /**
     * 绑定信息
     */
    private void bindUserInfo(AccountMineInfoResponse info) {
        // myInfo is non-null here because refreshPage checks it first. cash and userId come from
        // the top-level response, not from myInfo.
        AccountMineUserInfo myInfo = info.getMyInfo();
        String cash = info.getCash();
        int userId = info.getUserId();

        // When logged in, the avatar loads only for a non-empty URL, so an empty one keeps
        // whatever image the view already showed. The tip line shows the user ID through %d.
        if (isLogin) {
            if (!TextUtils.isEmpty(myInfo.getAvatarUrl())) {
                ImageLoader.loadImage(getContext(), ivHeadImg, myInfo.getAvatarUrl());
            }
            tvMineUsername.setText(myInfo.getNickName());
            tvPleaseTip.setText(String.format("用户ID：%d", userId));
        } else {
            // When logged out, the default avatar, app name and about title replace the user's
            // details.
            ImageLoader.loadImageResource(getContext(), ivHeadImg, R.mipmap.icon_avatar);
            tvMineUsername.setText(getString(R.string.app_name));
            tvPleaseTip.setText(getString(R.string.text_about_title));
        }


        // The totals are written in both login states, from myInfo and from the response's cash
        // string.
        tvTodayCashBeans.setText(String.valueOf(myInfo.getTodayCoin()));
        tvCashBeans.setText(String.valueOf(myInfo.getCoin()));
        tvCashMoney.setText(cash);
        tvCashAward.setText(myInfo.getRemain());
    }


    private void initViews() {
        // The font is loaded from assets on each initView call and applied to three of the number
        // views; tvCashMoney keeps the default font.
        Typeface din = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
        //设置字体格式
        tvCashBeans.setTypeface(din);
        tvTodayCashBeans.setTypeface(din);
        tvCashAward.setTypeface(din);
        // In debug mode the test button is shown, labelled with the current server, and the
        // debug-info row is shown as well. Otherwise both keep the visibility set by the layout.
        if (AppEnvironment.isDebugMode()) {
            String text = AppEnvironment.isTestServer() ? "测试服(点击修改)" : "正式服(点击修改)";
            tvMineTestBtn.setText(text);
            tvMineTestBtn.setVisibility(View.VISIBLE);
        }

        if (AppEnvironment.isDebugMode()) {
            rlActivitySettingTestInfo.setVisibility(View.VISIBLE);
        }

    }


    protected AccountMinePresenter newPresenter() {
        // Builds the presenter with this fragment as its AccountMineView, which receives
        // showMineInfo.
        return new AccountMinePresenter(getContext(), this);
    }

    /**
     * The loading, error and empty callbacks do nothing, so the page keeps the last rendered data
     * on screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh data on every resume, so returning from the login, profile or exchange
        // screens re-renders the page. The page-show event is recorded each time.
        if (mPresenter != null) {
            ((AccountMinePresenter) mPresenter).requestMineInfo();
        }
        PageTracker.trackPageShow("我的");
    }

    /**
     * 没登陆去登陆
     *
     * @return true 没有登陆
     */
    private boolean checkLogin() {
        // When not logged in, this opens the login route before returning true, so callers only
        // need to skip their own action.
        if (!isLogin) {
            ARouter.getInstance().build("/account/login").navigation();
        }
        return !isLogin;
    }


    @OnClick({R.id.iv_mine_headimg,
            R.id.rl_mine_info,
            R.id.tv_mine_wallet_detail, R.id.rl_mine_exchange,
            R.id.activity_setting_feedback, R.id.activity_setting_question,
            R.id.activity_setting_aboutus,
            R.id.activity_user_agreement,
            R.id.activity_privacy_policy,
            R.id.activity_setting_test_info,
            R.id.iv_mine_login_please_tip,
            R.id.tv_mine_test_btn

    })
    public void onClicked(View v) {

        switch (v.getId()) {
            // The avatar case has no break and falls through to the profile-row case, so both open
            // either login or the personal info page.
            case R.id.iv_mine_headimg:
                //点击登陆
            case R.id.rl_mine_info:
                //点击登陆
                if (checkLogin()) {
                    //跳登录
                    Analytics.trackClick("我的", "点击登录");
                } else {
                    ARouter.getInstance().build("/personal/personalInfoActivity").navigation();
                }
                break;
            case R.id.tv_mine_wallet_detail:
                //点击钱包明细
                if (!checkLogin()) {
                    // Wallet detail, feedback and questions all open the shared web page with a
                    // URL that NetRequestParams.buildUrl builds from a funid-specific path. Only
                    // wallet detail requires login.
                    String url = NetRequestParams.buildUrl("scenead_frontend_service/common?funid=7&appid=1");
                    ARouter.getInstance()
                            .build("/web/CommonWebViewPage")
                            .withString("title", getString(R.string.setting_detail))
                            .withString("html", url)
                            .navigation();
                    Analytics.trackClick("我的", "余额明细");
                }
                break;
            case R.id.rl_mine_exchange:
                //点击兑换钱包
                ARouter.getInstance().build("/main/MineExchangeDialogActivity")
                        .withBoolean("hasOneRmbExchange", mHasOneRmbWithdraw).navigation();
                Analytics.trackClick("我的", "兑换现金");
                break;
            case R.id.activity_setting_feedback:
                //点击意见反馈
                String feedbackUrl = NetRequestParams.buildUrl("scenead_frontend_service/common?funid=11&appid=1");
                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_feedback))
                        .withString("html", feedbackUrl)
                        .navigation();
                Analytics.trackClick("我的", "意见反馈");
                break;
            case R.id.activity_setting_question:
                //点击常见问题
                String questionUrl = NetRequestParams.buildUrl("scenead_frontend_service/common?funid=10&appid=1");
                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_question))
                        .withString("html", questionUrl)
                        .navigation();
                Analytics.trackClick("我的", "常见问题");
                break;
            case R.id.activity_setting_aboutus:
                //点击关于我们
                ARouter.getInstance().build("/main/AboutusPage").navigation();
                Analytics.trackClick("我的", "关于我们");
                break;
            case R.id.activity_user_agreement:
                //点击用户协议
                String agreementUrl = NetRequestParams.buildUrl(ApiUrls.PolicyApis.USER_AGREEMENT_API);
                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getResources().getString(R.string.user_agreement))
                        .withString("html", agreementUrl)
                        .navigation();
                break;
            case R.id.activity_privacy_policy:
                //点击隐私条款
                String privacyUrl = NetRequestParams.buildUrl(ApiUrls.PolicyApis.PRIVACY_POLICY_API);
                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getResources().getString(R.string.privacy_policy))
                        .withString("html", privacyUrl)
                        .navigation();
                break;
            case R.id.activity_setting_test_info:
                //点击调试信息
                ARouter.getInstance()
                        .build("/debug/settingInfoPage")
                        .navigation();
                break;
            case R.id.iv_mine_login_please_tip:
                //点击复制ID
                if (!checkLogin()) {
                    // Copies the tip text as displayed, which after a logged-in render is the
                    // formatted user ID line. An empty string is copied if getText returns null.
                    String userId = "";
                    if (tvPleaseTip.getText() != null) {
                        userId = tvPleaseTip.getText().toString();
                    }
                    ClipboardUtils.copyText(getContext(), null, userId);
                    ToastUtils.showToast(getContext(), getString(R.string.copy_success));
                }
                break;
            case R.id.tv_mine_test_btn:
                //点击切换环境
                ARouter.getInstance()
                        .build("/debug/switchEnvironment")
                        .navigation();
                break;
        }
    }

    @Override
    public void onLoadEmpty() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
