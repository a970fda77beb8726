package com.elridor.fanli.module.accountmine;

import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;

public interface AccountMineView {
    void showMineInfo(AccountMineInfoResponse info);

    void showLoading();

    void hideLoading();

    void onLoadError();

    void onLoadEmpty();

    /** Whether each reload shows loading, not only the first load. */
    boolean isRefreshable();
}
