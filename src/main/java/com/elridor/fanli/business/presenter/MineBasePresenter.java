package com.elridor.fanli.business.presenter;

import android.content.Context;

import com.elridor.fanli.business.net.api.NetworkApi;

/**
 * Base of the account pages' presenters: the backend and whether the view is gone.
 */
public abstract class MineBasePresenter implements BasePresenter {

    protected final NetworkApi api;
    protected boolean destroyed;

    protected MineBasePresenter(Context context) {
        api = new NetworkApi(context);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void detach() {
        destroyed = true;
    }
}
