/*
 * Drives WeChat login and account switching for a LoginView. loginWithWeChat first asks the server
 * whether the WeChat openid maps to several users. It then either submits the login body built in
 * the same call, or hands the view a device-selection bean. changeAccount switches to a token the
 * user picked. A successful login saves the token, posts a LoginEvent and notifies the view, and
 * one from loginWithWeChat also tracks an analytics event. Every view call is skipped once detach
 * has set the destroyed flag, so callbacks arriving after the screen is gone do no UI work.
 */
package com.elridor.fanli.module.login;

import android.content.Context;

import com.elridor.fanli.application.StepGiftApplication;
import com.elridor.fanli.business.account.AccountHelper;
import com.elridor.fanli.business.analytics.Analytics;
import com.elridor.fanli.business.event.LoginEvent;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.api.NetworkApi;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.account.CheckManyUserDto;
import com.elridor.fanli.business.net.bean.account.LoginResultBean;
import com.elridor.fanli.business.presenter.BasePresenter;
import com.elridor.fanli.module.login.callback.LoginView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements BasePresenter {
    /**
     * Full login request body, built by loginWithWeChat and read later by submitLogin; a second
     * loginWithWeChat before the check returns replaces it, so the login sends the latest
     * parameters.
     */
    private JSONObject loginParams;
    private NetworkApi apiClient;
    private LoginView view;
    /**
     * Set by detach, which also nulls view; each callback checks it before touching view.
     */
    private boolean destroyed;
    private FirstLoginHelper firstLoginHelper;

    public LoginPresenter(Context context, LoginView view) {
        this.view = view;
        apiClient = new NetworkApi(context);
        firstLoginHelper = new FirstLoginHelper(context);
    }

    /**
     * The login body (loginType 1 plus avatar, nickname, openid and unionid under a "data" key) is
     * built and stored first, then only the openid is sent to checkManyUser; the real login
     * request waits for that check's answer.
     */
    public void loginWithWeChat(final String id, String unionId, String avatar, final String userName) {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("loginType", 1);
            jObject.put("wxAvatarUrl", avatar);
            jObject.put("wxNickName", userName);
            jObject.put("wxOpenid", id);
            jObject.put("wxUnionid", unionId);
            loginParams = new JSONObject();
            loginParams.put("data", jObject);
            try {
                JSONObject checkParams = new JSONObject();
                JSONObject checkData = new JSONObject();
                checkData.put("wxOpenid", id);
                checkParams.put("data", checkData);
                apiClient.checkManyUser(checkParams, new NetworkResultHelper<CheckManyUserDto>() {
                    @Override
                    public void onSuccess(final CheckManyUserDto result) {
                        onCheckResult(result);
                    }

                    private void onCheckResult(CheckManyUserDto result) {
                        // An isManyUser of 0 submits the stored params at once; any other value
                        // builds a selection bean from the returned user list plus the nickname
                        // and openid, for the user to choose from.
                        if (result.getIsManyUser() == 0) {
                            submitLogin();
                        } else {
                            SelectDeviceBean bean = new SelectDeviceBean(result.getUserMessageDtos(), userName, id);
                            if (!destroyed) {
                                view.showDeviceSelection(bean);
                            }
                        }
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                        if (!destroyed) {
                            // A null error falls back to a fixed generic message; the same
                            // fallback is used by every failure callback here.
                            view.showError(error == null ? "出错了，请稍后再试" : error.getMsg());
                        }
                    }
                });
            } catch (Exception e) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on loginParams having been set by loginWithWeChat; it is reached only from the
     * many-user check callback.
     */
    private void submitLogin() {
        try {
            apiClient.login(loginParams, new NetworkResultHelper<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean result) {
                    handleLoginResult(result);
                }

                private void handleLoginResult(LoginResultBean result) {
                    // Order is token saved, event posted, view notified, then analytics; the save,
                    // the post and the tracking run even after detach, only the view call is
                    // skipped.
                    AccountHelper.saveToken(StepGiftApplication.getAppContext(), result.getToken());
                    EventBus.getDefault().post(new LoginEvent(3, result));
                    if (!destroyed) {
                        view.onLoginSuccess();
                    }
                    trackLoginEvent();
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (!destroyed) {
                        view.showError(error == null ? "出错了，请稍后再试" : error.getMsg());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The first-login flag is read and then set to false, so once the helper has reported a first
     * login, later logins report false; with no helper the event reports false.
     */
    private void trackLoginEvent() {
        boolean isFirstLogin = false;
        if (firstLoginHelper != null) {
            isFirstLogin = firstLoginHelper.isFirstLogin();
            if (isFirstLogin) {
                firstLoginHelper.setFirstLogin(false);
            }
        }
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("log_in_type", "");
            jObject.put("is_first_log_in", isFirstLogin);
            Analytics.track("log_in", jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen token with the openid to changeToken; on success the token passed in here,
     * not anything from the response, is saved and wrapped in a new LoginResultBean for the
     * LoginEvent. No analytics event is tracked on this path.
     */
    public void changeAccount(final String token, String id) {
        JSONObject jObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("changeToken", token);
            data.put("wxOpenid", id);
            jObject.put("data", data);
            apiClient.changeToken(jObject, new NetworkResultHelper<Object>() {
                @Override
                public void onSuccess(Object result) {
                    AccountHelper.saveToken(StepGiftApplication.getAppContext(), token);
                    EventBus.getDefault().post(new LoginEvent(3, new LoginResultBean(0, token)));
                    if (!destroyed) {
                        view.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (!destroyed) {
                        view.showError(error == null ? "出错了，请稍后再试" : error.getMsg());
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void detach() {
        this.destroyed = true;
        view = null;
    }

    @Override
    public void start() {
        // ignore
    }

    @Override
    public void stop() {
        // ignore
    }
}
