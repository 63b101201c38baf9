package com.obrora.commonbase.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Follows a single 301 or 307 by hand and keeps the original user-agent. A second redirect is
 * returned as it is.
 */
public class RedirectInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int nCode = response.code();
        if(nCode == 307 || nCode == 301) {
            String strNewPos = response.headers().get("Location");
            //如果是相对路径
            if(!strNewPos.startsWith("http")){
                // A relative Location is resolved against the original request's scheme, host and port.
                strNewPos = request.url().scheme() + "://" + request.url().host() + ":" + request.url().port() + strNewPos;
            }

            Request newRequest = request.newBuilder().url(strNewPos).header("user-agent",request.header("user-agent")).build();
            // The redirect's own body is closed, so its connection is released before the second request.
            response.close();
            response = chain.proceed(newRequest);
        }
        return response;
    }
}
