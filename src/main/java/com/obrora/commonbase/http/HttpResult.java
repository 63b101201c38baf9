package com.obrora.commonbase.http;

/**
 * The JSON envelope of the app's HTTP replies: {"code": 200, "message": "...", "body": ...}.
 */
public class HttpResult<R> {
    int code;
    String message;
    R body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public R getBody() {
        return body;
    }
}
