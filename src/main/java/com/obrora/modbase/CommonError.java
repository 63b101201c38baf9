/*
 * Error code and message; the one-argument constructor and SCSE_UNKNOW both use code -1.
 */
package com.obrora.modbase;

public class CommonError {
    public static final CommonError SCSE_UNKNOW = new CommonError(-1, "unknown error");

    public int code;
    public String msg;

    public CommonError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public CommonError(String msg) {
        this(-1, msg);
    }
}
