/*
 * Holds the outcome of a synchronous request: either data with isSuccess true, or a CommonError
 * with isSuccess false.
 */
package com.obrora.commonbase.http;

import com.obrora.modbase.CommonError;

public class HttpSynExeResult<DT> {
    public CommonError commonError;
    public DT data;
    public boolean isSuccess;

    public HttpSynExeResult(DT data) {
        isSuccess = true;
        this.data = data;
    }

    public HttpSynExeResult(CommonError commonError) {
        this.commonError = commonError;
        isSuccess = false;
    }
}
