package com.elridor.fanli.business.presenter;

public interface BasePresenter {
    void start();

    void stop();

    /** The view is gone: nothing more is handed to it. */
    void detach();
}
