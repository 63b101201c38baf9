/*
 * Callback that receives either the parsed result or a CommonError.
 */
package com.obrora.commonbase.http;

import com.obrora.modbase.CommonError;

public interface IHttpResultListener<R> {
    void onSuccess(R result);

    void onError(CommonError error);
}
