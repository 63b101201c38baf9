/*
 * Turns a request failure into a localized message string for display and error callbacks. An
 * HttpException is mapped by its status code, other exceptions by their type in a fixed order of
 * instanceof tests, and types with no entry fall back to the exception's own message, which may be
 * null. Every call first logs the message and the cause's message at error level.
 */
package com.obrora.commonbase.http;

import android.net.ParseException;
import android.nfc.FormatException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.obrora.modbase.LanMgr;
import com.obrora.modbase.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ThrowableHandle {



    /**
     * Resolved once when the class loads, so a later change to what LanMgr returns does not reach
     * it; it is also used as the log tag below.
     */
    public static final String ERROR_SERVER = LanMgr.getString(R.string.ne_servererror);
    /**
     * 网关错误
     */
    private static final int BAD_GATEWAY = 502;

    /**
     * 服务单器忙
     */
    private static final int SERVICE_UNAVAILABLE = 503;

    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 禁止访问
     */
    private static final int FORBIDDEN = 403;

    /**
     * 服务器错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;

    /**
     * 没权限
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 接口错误
     */
    private static final int HANDEL_ERRROR = 417;
    /**
     * 服务器转移
     */
    private static final int ACCESS_DENIED = 302;
    /**
     * 资源不存在
     */
    private static final int NOT_FOUND = 404;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;

    public static String handleException(Throwable e) {
        Log.e(ERROR_SERVER, (e.getMessage() != null) ? e.getMessage() : "");
        // An exception without a cause logs an empty line.
        Log.e(ERROR_SERVER, (e.getCause()!= null)?e.getCause().getMessage():"") ;
        if (e instanceof HttpException) {
            HttpException hex = (HttpException) e;
            // Only the listed status codes get a fixed resource string; for example a 404 returns
            // ne_notfound.
            switch (hex.code()) {
                case UNAUTHORIZED:
                    return LanMgr.getString(R.string.ne_unauthorized);
                case FORBIDDEN:
                    return LanMgr.getString(R.string.ne_forbidden);
                case NOT_FOUND:
                    return LanMgr.getString(R.string.ne_notfound);
                case REQUEST_TIMEOUT:
                    return LanMgr.getString(R.string.ne_requesttimeout);
                case GATEWAY_TIMEOUT:
                    return LanMgr.getString(R.string.ne_gatewaytimeout);
                case INTERNAL_SERVER_ERROR:
                    return LanMgr.getString(R.string.ne_serverinnererror);
                case BAD_GATEWAY:
                    return LanMgr.getString(R.string.ne_invalidrequest);
                case SERVICE_UNAVAILABLE:
                    return LanMgr.getString(R.string.ne_serverunavailable);
                case HANDEL_ERRROR:
                    return LanMgr.getString(R.string.ne_apierror);
                case ACCESS_DENIED:
                    return LanMgr.getString(R.string.ne_accessdeny);
                default:
                    // For other codes, an empty or null exception message is returned as is;
                    // otherwise the status text from hex.message() is returned.
                    if (TextUtils.isEmpty(hex.getMessage()))
                        return e.getMessage();
                    if (TextUtils.isEmpty(hex.getMessage()) && e.getLocalizedMessage() != null)
                        return e.getLocalizedMessage();
                    return TextUtils.isEmpty(hex.getMessage()) ? LanMgr.getString(R.string.ce_unknowerror) : hex.message();

            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and Android parse failures share one message.
            return LanMgr.getString(R.string.ne_parseerror);
        }else if (e instanceof ConnectException) {
            return LanMgr.getString(R.string.ne_connectexecption);
        }else if (e instanceof SSLHandshakeException) {
            // Only e's own type is tested, never its cause, so a certificate error wrapped inside
            // another exception gets the outer type's message.
            return LanMgr.getString(R.string.ne_sslhandshakeerror);
        }else if (e instanceof CertPathValidatorException) {
            return LanMgr.getString(R.string.ne_certpatherror);
        }  else if (e instanceof SSLPeerUnverifiedException) {
            return LanMgr.getString(R.string.ne_invalidcert);
        }else if (e instanceof ConnectTimeoutException) {
            // Both the Apache connect timeout and a socket timeout map to the same message as HTTP
            // 408.
            return LanMgr.getString(R.string.ne_requesttimeout);
        }  else if (e instanceof SocketTimeoutException) {
            return LanMgr.getString(R.string.ne_requesttimeout);
        }  else if (e instanceof ClassCastException) {
            return LanMgr.getString(R.string.ne_clscasterror);
        }else if(e instanceof FormatException){
            // FormatException and any unlisted type return the raw message, which is null when the
            // exception carries none.
            return e.getMessage();
        }else if(e instanceof UnknownHostException){
            return LanMgr.getString(R.string.ne_unkonwhost);
        } else if(e instanceof NullPointerException){
            return LanMgr.getString(R.string.ne_nullpoint);
        }

        else {
            // Unlisted types, including IOExceptions other than those above, end here.
            return e.getMessage();
        }
    }
}
