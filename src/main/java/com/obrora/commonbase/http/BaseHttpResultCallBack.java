/*
 * Handles Retrofit calls whose body is an HttpResult envelope, checking two levels: the HTTP
 * status, then the envelope's own code. Only an envelope code of 200 passes the envelope's body to
 * the listener; any other code, a non-2xx status, a missing body or a transport failure becomes a
 * CommonError passed to the listener's onError.
 */
package com.obrora.commonbase.http;

import com.obrora.modbase.CommonError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BaseHttpResultCallBack<R> implements Callback<HttpResult<R>> {
    protected IHttpResultListener<R> resultListener;

    public BaseHttpResultCallBack(IHttpResultListener<R> resultListener) {
        this.resultListener = resultListener;
    }

    public void onSuccess(HttpResult<R> body) {
        // Example: HTTP 200 carrying envelope code 401 calls onError(401, envelope message).
        if (body.getCode() == 200) {
            resultListener.onSuccess(body.getBody());
        } else {
            onError(body.getCode(), body.getMessage());
        }
    }

    public void onError(int errorCode, String msg) {
        if (resultListener != null) {
            resultListener.onError(new CommonError(errorCode, msg));
        }
    }

    @Override
    public void onResponse(Call<HttpResult<R>> call, Response<HttpResult<R>> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onError(response.code(), ThrowableHandle.ERROR_SERVER);
        }
    }

    @Override
    public void onFailure(Call<HttpResult<R>> call, Throwable t) {
        int errorCode = 0;
        if (t instanceof HttpException) {
            errorCode = ((HttpException) t).code();
        }
        onError(errorCode, ThrowableHandle.handleException(t));
    }
}
