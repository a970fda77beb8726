/*
 * Loads the mine page's info from the backend and hands each outcome to the view, unless the view
 * has been detached by the time the answer arrives.
 */
package com.elridor.fanli.module.accountmine;

import android.content.Context;

import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;
import com.elridor.fanli.business.presenter.MineBasePresenter;

public class AccountMinePresenter extends MineBasePresenter {

    private final AccountMineView view;
    private boolean loaded;

    public AccountMinePresenter(Context context, AccountMineView view) {
        super(context);
        this.view = view;
    }

    /**
     * Asks the backend for the mine info of the stored token.
     */
    public void requestMineInfo() {
        // loaded turns true only on a success, so loading is shown until one load succeeds; after
        // that it is shown only when the view is refreshable.
        if (!loaded || view.isRefreshable()) {
            view.showLoading();
        }
        api.getMineInfo(new NetworkResultHelper<AccountMineInfoResponse>() {
            @Override
            public void onSuccess(AccountMineInfoResponse info) {
                // An answer that arrives after detach is dropped, since the view may no longer
                // exist.
                if (destroyed) {
                    return;
                }
                loaded = true;
                view.hideLoading();
                if (info == null) {
                    view.onLoadEmpty();
                } else {
                    view.showMineInfo(info);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                if (!destroyed) {
                    view.hideLoading();
                    view.onLoadError();
                }
            }
        });
    }
}
