/*
 * Adapts a Retrofit callback to an IResultListener: a 2xx response with a non-null body reaches
 * onSuccess, and any other response or failure reaches onError; with no listener set, both are
 * dropped.
 */
package com.obrora.commonbase.http;

import com.obrora.commonbase.http.listener.IResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BaseCallBack<T> implements Callback<T> {
    /**
     * Raw-typed and protected so a subclass may store a listener of another type argument here.
     */
    protected  IResultListener resultListener;

    public BaseCallBack(IResultListener<T> tListener) {
        this.resultListener = tListener;
    }

    public void onSuccess(T t){
        if(resultListener != null){
            resultListener.onSuccess(t);
        }
    }

    public void onError(int code,String msg){
        if(resultListener != null){
            resultListener.onError(code,msg);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if(response.isSuccessful() && response.body() != null){
            onSuccess(response.body());
        }
        else{
            onError(response.code(), ThrowableHandle.ERROR_SERVER);
        }
    }



    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Failures with no HTTP status, such as a refused connection, report code 0.
        int errorCode = 0;
        if (t instanceof HttpException) {
            errorCode = ((HttpException) t).code();
        }
        onError(errorCode,ThrowableHandle.handleException(t));
    }
}
