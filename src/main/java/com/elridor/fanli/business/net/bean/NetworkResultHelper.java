package com.elridor.fanli.business.net.bean;

import com.elridor.fanli.business.net.CommonServerError;

/**
 * The backend's answer, on the main thread.
 */
public interface NetworkResultHelper<T> {
    void onSuccess(T result);

    void onFail(CommonServerError error);
}
