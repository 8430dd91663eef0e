// Stand-in for the common part of OkGo's requests (not served here): URL, tag, headers and
// parameters, handed on to OkHttp by execute.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public abstract class HttpRequest<T, R extends HttpRequest<T, R>> {
    private final String url;
    private Object tag;
    private final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected HttpRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** A null value is left out. */
    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return self();
    }

    /** A null value is left out. */
    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, boolean value) {
        return params(key, String.valueOf(value));
    }

    public void execute(StringCallback callback) {
        okhttp3.Request.Builder builder = build(target());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkGo.getInstance().enqueue(builder.build(), tag, callback);
    }

    /** The method, URL and parameters of the request. */
    protected abstract okhttp3.Request.Builder build(HttpUrl url);

    /**
     * The URL as written, or, when the system property okgo.baseUrl is set, that base followed
     * by the URL's path and query.
     */
    private HttpUrl target() {
        HttpUrl named = HttpUrl.get(url);
        String base = System.getProperty("okgo.baseUrl");
        if (base == null || base.isEmpty()) {
            return named;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String query = named.encodedQuery();
        return HttpUrl.get(base + named.encodedPath() + (query == null ? "" : "?" + query));
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }
}
