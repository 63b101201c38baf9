/*
 * Unwraps an HttpResult envelope for an IResultListener of the inner type, keeping the parent's
 * response and failure handling and overriding only the success step.
 */
package com.obrora.commonbase.http;

import com.obrora.commonbase.http.listener.IResultListener;

public class BaseResultCallBack<R> extends BaseCallBack<HttpResult<R>> {
    private boolean responseBodyNullable = false ;

    private boolean mIsLoginRequest = false;

    public BaseResultCallBack(IResultListener<R> resultListener){
        // Passes null because the parent constructor expects a listener of HttpResult<R>; the
        // raw-typed field then takes this listener directly.
        super(null);
        this.resultListener = resultListener;
    }

    public BaseResultCallBack(IResultListener<R> resultListener,boolean bodyNullable){
        super(null);
        this.resultListener = resultListener;
        this.responseBodyNullable = bodyNullable ;
    }

    public BaseResultCallBack(boolean isLoginRequest,IResultListener<R> resultListener){
        super(null);
        mIsLoginRequest = isLoginRequest;
        this.resultListener = resultListener;
    }



    @Override
    public void onSuccess(HttpResult<R> body) {
        if(resultListener != null){
            if(body.getCode() == 200){
                // A 200 envelope with a null body succeeds with null only when constructed with
                // bodyNullable true; otherwise it is reported as onError(200, ERROR_SERVER).
                if(body.getBody()!=null) {
                    resultListener.onSuccess(body.getBody());
                }else if(responseBodyNullable){
                    resultListener.onSuccess(null);
                }
                else{
                    onError(body.getCode(),ThrowableHandle.ERROR_SERVER);
                }
            }else{
                onError(body.getCode(),body.getMessage());
            }

        }
    }




}
