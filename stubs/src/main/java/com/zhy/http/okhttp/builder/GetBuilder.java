// Stand-in (stubs/) for the okhttputils library's GetBuilder: a GET request with the params in the query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public Request buildRequest() {
        Request.Builder b = newRequestBuilder();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
        HttpUrl.Builder ub = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            ub.addQueryParameter(e.getKey(), nonNull(e.getValue()));
        }
        return b.url(ub.build()).get().build();
    }
}
