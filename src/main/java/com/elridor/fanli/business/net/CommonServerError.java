/*
 * Carries a failure's code and message: NetworkApi uses the backend's non-zero code, or -1 when
 * the request or its parsing fails.
 */
package com.elridor.fanli.business.net;

public class CommonServerError {
    private final int code;
    private final String msg;

    public CommonServerError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
