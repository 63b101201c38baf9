/*
 * Generic callback: either a typed result or an error code and message.
 */
package com.obrora.commonbase.http.listener;

public interface IResultListener<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
