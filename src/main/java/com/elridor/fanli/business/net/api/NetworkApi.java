/*
 * Each public call names a path and a Parser. post reads the token on the caller's thread, runs
 * the request on HttpUtil's executor, and turns the answer into either a parsed result or a
 * CommonServerError. It then posts one callback to the main thread. Holding the application
 * context keeps a long request from holding on to an activity.
 */
package com.elridor.fanli.business.net.api;

import android.content.Context;

import com.elridor.fanli.base.thread.MainThreadExecutor;
import com.elridor.fanli.business.config.ApiUrls;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.NetRequestParams;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.account.CheckManyUserDto;
import com.elridor.fanli.business.net.bean.account.LoginResultBean;
import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.HttpUtil;

/**
 * The backend's calls: each posts JSON with the stored token off the main thread and answers the
 * answer's data, or its code and message, on the main thread.
 */
public class NetworkApi {

    /**
     * Turns the answer's data into the caller's type; a JSONException or a failed cast inside it
     * ends in the -1 failure.
     */
    private interface Parser {
        Object parse(Object data) throws JSONException;
    }

    private final Context context;

    public NetworkApi(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Answers the JSON array of tabs. */
    public void getTabs(NetworkResultHelper<JSONArray> helper) {
        post(ApiUrls.TABS, new JSONObject(), helper, data -> data);
    }

    public void getMineInfo(NetworkResultHelper<AccountMineInfoResponse> helper) {
        post(ApiUrls.MINE_INFO, new JSONObject(), helper, data -> new AccountMineInfoResponse((JSONObject) data));
    }

    public void checkManyUser(JSONObject params, NetworkResultHelper<CheckManyUserDto> helper) {
        post(ApiUrls.CHECK_MANY_USER, params, helper, data -> new CheckManyUserDto((JSONObject) data));
    }

    public void login(JSONObject params, NetworkResultHelper<LoginResultBean> helper) {
        post(ApiUrls.LOGIN, params, helper, data -> new LoginResultBean(((JSONObject) data).getInt("userId"),
                ((JSONObject) data).getString("token")));
    }

    public void changeToken(JSONObject params, NetworkResultHelper<Object> helper) {
        post(ApiUrls.CHANGE_TOKEN, params, helper, data -> data);
    }

    @SuppressWarnings("unchecked")
    private void post(String path, JSONObject params, NetworkResultHelper helper, Parser parser) {
        // Read before the hop to the executor, so a token saved after this call does not change
        // this request.
        String token = NetRequestParams.getToken(context);
        HttpUtil.EXECUTOR.execute(() -> {
            Object result = null;
            CommonServerError error;
            try {
                JSONObject answer = new JSONObject(HttpUtil.post(NetRequestParams.buildUrl(path), params.toString(), token));
                // optInt answers 0 when code is missing, so an answer without a code counts as a
                // success.
                if (answer.optInt("code") == 0) {
                    // When data is absent, opt gives null; the identity parsers pass the null on,
                    // while the others throw and end in the -1 error.
                    result = parser.parse(answer.opt("data"));
                    error = null;
                } else {
                    error = new CommonServerError(answer.optInt("code"), answer.optString("msg"));
                }
            } catch (Exception e) {
                error = new CommonServerError(-1, "网络异常，请稍后再试");
            }
            // Copied into effectively final locals because the lambda below cannot capture result
            // and error, which are reassigned.
            Object success = result;
            CommonServerError failure = error;
            MainThreadExecutor.runOnMainThread(() -> {
                if (failure == null) {
                    helper.onSuccess(success);
                } else {
                    helper.onFail(failure);
                }
            });
        });
    }
}
