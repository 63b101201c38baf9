/*
 * Builds a Retrofit service proxy backed by a new OkHttpClient on every call, with one timeout for
 * connect, read and write, request logging, an optional extra interceptor, TLS checked against the
 * platform's default trust store, and Gson for converting bodies.
 */
package com.obrora.commonbase.http;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    OkHttpClient client = new OkHttpClient();

    public static <T> T createService(Class<T> service, String baseUrl, final int reqOutTime, Interceptor interceptor) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // reqOutTime is in seconds; OkHttp reads 0 as no timeout.
        httpBuilder.connectTimeout(reqOutTime, TimeUnit.SECONDS);
        httpBuilder.readTimeout(reqOutTime, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(reqOutTime, TimeUnit.SECONDS);
        HttpLoggingInterceptor logInterceptor;
        //logging handler
        logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("http", message);
            }
        });
        // BASIC level logs only the request and response lines under the "http" tag, never headers
        // or bodies.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Added before the caller's interceptor, so it is the outer one: it logs the request
        // before that interceptor alters it.
        httpBuilder.addInterceptor(logInterceptor);
        if (interceptor != null) {
            httpBuilder.addInterceptor(interceptor);

        }

        final X509TrustManager trustManager;
        final SSLSocketFactory sslSocketFactory;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory with the system default trust store; the
            // first manager is taken as the X509 one.
            trustManagerFactory.init((KeyStore) null);
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new X509TrustManager[] {trustManager},null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Wrapped unchecked, so a missing algorithm fails service creation at once.
            throw new RuntimeException(e);
        }


        OkHttpClient client = httpBuilder.sslSocketFactory(sslSocketFactory,trustManager).build();

        // Retrofit rejects a baseUrl whose path does not end with a slash.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(client);
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build().create(service);
    }

}
