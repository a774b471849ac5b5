// Stand-in (stubs/) for the okhttputils library's OkHttpRequestBuilder: the url, tag, id, headers and
// params shared by the GET and POST builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected int id;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>(headers);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this, id);
    }

    /** Builds the okhttp request; called when the call is executed, so a bad url is reported to the callback. */
    public abstract Request buildRequest();

    protected Request.Builder newRequestBuilder() {
        if (url == null) throw new IllegalArgumentException("url can not be null.");
        Request.Builder b = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) b.header(e.getKey(), e.getValue());
        }
        return b;
    }

    protected static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
