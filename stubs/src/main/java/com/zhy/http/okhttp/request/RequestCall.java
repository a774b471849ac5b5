// Stand-in (stubs/) for the okhttputils library's RequestCall: per-call timeouts, then an asynchronous okhttp
// call whose result is parsed on the okhttp thread and delivered to the Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;
    private final int id;
    private long connTimeOut, readTimeOut, writeTimeOut;
    private Call call;

    public RequestCall(OkHttpRequestBuilder<?> builder, int id) {
        this.builder = builder;
        this.id = id;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    /**
     * Unlike okhttputils, this stub never calls the Callback's onBefore before the request or its
     * onAfter after a result or error; only onResponse and onError are delivered.
     */
    public void execute(Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Callback cb = callback;
        Request request;
        try {
            request = builder.buildRequest();
        } catch (final RuntimeException e) {
            sendError(utils, cb, null, e);
            return;
        }
        OkHttpClient client = utils.getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(utils, cb, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendError(utils, cb, c, new IOException("Canceled!"));
                        return;
                    }
                    // The library asks the Callback's validateReponse here, so a Callback that
                    // overrides it to accept other status codes can still receive them; this stub
                    // tests only isSuccessful, and the Callback is never consulted.
                    if (!response.isSuccessful()) {
                        sendError(utils, cb, c, new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    if (cb == null) return;
                    final Object result = cb.parseNetworkResponse(response, id);
                    utils.execute(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            cb.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(utils, cb, c, e);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void sendError(OkHttpUtils utils, final Callback cb, final Call c, final Exception e) {
        if (cb == null) return;
        utils.execute(new Runnable() {
            @Override
            public void run() {
                cb.onError(c, e, id);
            }
        });
    }
}
