/*
 * Drives the HTTP layer against a local MockWebServer: each test queues a canned response, makes a
 * Retrofit call or an OkHttp request, and checks what the callback hands a Recorder or what comes
 * back. The reply helper ties the steps together: it queues the response, enqueues the call with a
 * callback built around a new Recorder, then idles until that Recorder reports done.
 * ThrowableHandle's mapping of failures to message text is checked directly. RedirectInterceptor
 * is checked for following both absolute and relative Location headers while keeping request
 * headers.
 */
package com.obrora.commonbase.http;

import static com.obrora.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParseException;
import com.obrora.commonbase.http.listener.IResultListener;
import com.obrora.modbase.CommonError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * Two endpoints under the server root: plain reads the body as a map, and envelope reads it as
     * an HttpResult carrying a String body.
     */
    interface Api {
        @GET("plain")
        Call<Map<String, Object>> plain();

        @GET("envelope")
        Call<HttpResult<String>> envelope();
    }

    /**
     * Records what a callback hands its listener: the success value, or the error code and text.
     */
    static class Recorder implements IResultListener<Object>, IHttpResultListener<Object> {
        /**
         * Set last in each callback, after value or code and msg, so a wait on it sees the
         * recorded result.
         */
        boolean done;
        Object value;
        int code;
        String msg;

        @Override
        public void onSuccess(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onError(CommonError error) {
            // Flattens a CommonError into the same code and text fields, so one recorder serves
            // both listener interfaces.
            onError(error.code, error.msg);
        }
    }

    /**
     * A fresh server for each test instance; tearDown shuts it down after each test.
     */
    final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    Api api() {
        // Each call builds a new service aimed at the server's root URL, so a test can take one
        // per request.
        return RetrofitHelper.createService(Api.class, server.url("/").toString(), 5, null);
    }

    /**
     * Queues one response, starts call with the callback that callback builds from a new Recorder,
     * and blocks until the Recorder is done. The raw Callback type lets any of the callback
     * classes be passed, whatever the call's type.
     */
    Recorder reply(String body, Call<?> call, java.util.function.Function<Recorder, retrofit2.Callback> callback) throws Exception {
        // A body written as "HTTP 500" becomes an empty response with status 500 (the substring
        // from index 5 is "500"); any other text becomes a 200 response with that body. Queuing
        // before enqueue means the answer is ready when the request arrives.
        server.enqueue(body.startsWith("HTTP ") ? new MockResponse().setResponseCode(Integer.parseInt(body.substring(5))) : new MockResponse().setBody(body));
        Recorder recorder = new Recorder();
        call.enqueue(callback.apply(recorder));
        idleUntil(() -> recorder.done);
        return recorder;
    }

    @Test
    public void baseCallBackDeliversTheBodyOrTheHttpError() throws Exception {
        Recorder ok = reply("{\"name\":\"cut\"}", api().plain(), r -> new BaseCallBack<>(r));
        assertEquals("cut", ((Map<?, ?>) ok.value).get("name"));
        // The parsed body's field must not show up in any log line under the http tag.
        assertTrue(ShadowLog.getLogsForTag("http").stream().noneMatch(log -> log.msg.contains("\"name\"")));
        // An error status with no envelope reaches onError with the status and the generic "Server
        // error" text.
        Recorder failed = reply("HTTP 500", api().plain(), r -> new BaseCallBack<>(r));
        assertEquals(500, failed.code);
        assertEquals("Server error", failed.msg);
    }

    @Test
    public void baseResultCallBackUnwrapsTheEnvelope() throws Exception {
        assertEquals("body", reply("{\"code\":200,\"body\":\"body\"}", api().envelope(), r -> new BaseResultCallBack<>(r)).value);
        // A 200 envelope without a body is an error by default, carrying the envelope's code 200
        // and "Server error".
        Recorder empty = reply("{\"code\":200}", api().envelope(), r -> new BaseResultCallBack<>(r));
        assertEquals(200, empty.code);
        assertEquals("Server error", empty.msg);
        // With the second argument true, the missing body produces no error text, so msg stays
        // null.
        Recorder nullable = reply("{\"code\":200}", api().envelope(), r -> new BaseResultCallBack<>(r, true));
        assertNull(nullable.msg);
        // A non-200 envelope code passes its code and message straight through.
        Recorder refused = reply("{\"code\":401,\"message\":\"denied\"}", api().envelope(), r -> new BaseResultCallBack<>(r));
        assertEquals(401, refused.code);
        assertEquals("denied", refused.msg);
    }

    @Test
    public void baseHttpResultCallBackReportsEnvelopeAndConnectionErrors() throws Exception {
        assertEquals("body", reply("{\"code\":200,\"body\":\"body\"}", api().envelope(), r -> new BaseHttpResultCallBack<>(r)).value);
        // Any envelope code other than 200, here 7, is reported with the envelope's own message.
        Recorder coded = reply("{\"code\":7,\"message\":\"seven\"}", api().envelope(), r -> new BaseHttpResultCallBack<>(r));
        assertEquals(7, coded.code);
        assertEquals("seven", coded.msg);

        Api closed = api();
        // The service was built before shutdown, so the call targets a port nothing listens on and
        // fails before any response.
        server.shutdown();
        Recorder recorder = new Recorder();
        // Enqueued by hand rather than through reply, which would queue a response on the stopped
        // server.
        closed.envelope().enqueue((retrofit2.Callback) new BaseHttpResultCallBack<>(recorder));
        idleUntil(() -> recorder.done);
        // A connection failure has no HTTP status, so it is reported as code 0 with "Connection
        // failed".
        assertEquals(0, recorder.code);
        assertEquals("Connection failed", recorder.msg);
    }

    @Test
    public void throwableHandleMapsFailuresToTheAppsStrings() {
        assertEquals("Not found", ThrowableHandle.handleException(httpError(404)));
        assertEquals("Unauthorized", ThrowableHandle.handleException(httpError(401)));
        assertEquals("Invalid request", ThrowableHandle.handleException(httpError(502)));
        // 418 has no mapping of its own and yields "Response.error()", the status message
        // Retrofit's Response.error gives its raw response.
        assertEquals("Response.error()", ThrowableHandle.handleException(httpError(418)));
        assertEquals("Connection failed", ThrowableHandle.handleException(new ConnectException()));
        assertEquals("Request timed out", ThrowableHandle.handleException(new SocketTimeoutException()));
        assertEquals("Parse error", ThrowableHandle.handleException(new JsonParseException("x")));
        assertEquals("Unknown host", ThrowableHandle.handleException(new UnknownHostException()));
        assertEquals("Unexpected data type", ThrowableHandle.handleException(new ClassCastException()));
        // An exception of an unlisted type, such as IllegalStateException, comes back as its own
        // message.
        assertEquals("own text", ThrowableHandle.handleException(new IllegalStateException("own text")));
    }

    /**
     * Wraps an error Response with the given status and an empty text/plain body in a Retrofit
     * HttpException, as a failed call would raise.
     */
    static HttpException httpError(int code) {
        return new HttpException(Response.error(code, ResponseBody.create("", MediaType.get("text/plain"))));
    }

    @Test
    public void redirectInterceptorFollowsAbsoluteAndRelativeLocations() throws Exception {
        // OkHttp's own redirect handling is off, so only the interceptor can follow the 301 and
        // the 307.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).addInterceptor(new RedirectInterceptor()).build();
        // Responses are served first in, first out: the absolute 301 and its target answer the
        // first call, and the relative 307 and its target answer the second.
        server.enqueue(new MockResponse().setResponseCode(301).setHeader("Location", server.url("/moved").toString()).setBody("moved"));
        server.enqueue(new MockResponse().setBody("absolute"));
        server.enqueue(new MockResponse().setResponseCode(307).setHeader("Location", "/here"));
        server.enqueue(new MockResponse().setBody("relative"));
        Request request = new Request.Builder().url(server.url("/start")).header("User-Agent", "llcut").build();

        assertEquals("absolute", client.newCall(request).execute().body().string());
        assertEquals("relative", client.newCall(request).execute().body().string());
        // Requests arrive in the order /start, /moved, /start, /here; the first and third are
        // skipped here.
        server.takeRequest();
        assertEquals("/moved", server.takeRequest().getPath());
        server.takeRequest();
        okhttp3.mockwebserver.RecordedRequest followed = server.takeRequest();
        assertEquals("/here", followed.getPath());
        // The followed request keeps the original User-Agent header.
        assertEquals("llcut", followed.getHeader("User-Agent"));
    }
}
