/*
 * An OkHttp interceptor, shared as one lazily made instance, that signs requests. It looks up a
 * sign key by the request's host, and passes the request through unchanged when there is none or
 * the full URL starts with a registered prefix. Otherwise it puts the query params and any
 * form-body fields into one map, adds each filter's accepted extra params to both that map and the
 * URL, and sets a "sign" query parameter computed from the map and the key. Keys, prefixes and
 * filters live in concurrent collections, so they can be registered while requests run.
 */
package com.selnevo.support.framework.http;

import com.selnevo.support.jni.UrlSecurity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the filters' common params and a signature to each request bound for a host that has a
 * sign key, unless its URL starts with a black-listed prefix. The signature covers the query and
 * the fields of a form body.
 */
public class DefaultInterceptor implements Interceptor {
    /**
     * volatile makes the double-checked locking below publish a fully built instance to other
     * threads.
     */
    private static volatile DefaultInterceptor instance;

    /**
     * Keyed by bare host only (no scheme or port), because intercept looks keys up with
     * url.host().
     */
    private final Map<String, String> signKeys = new ConcurrentHashMap<>();
    private final List<String> blackPrefixes = new CopyOnWriteArrayList<>();
    private final List<ParamsFilter> filters = new CopyOnWriteArrayList<>();

    public static DefaultInterceptor getInstance() {
        if (instance == null) {
            synchronized (DefaultInterceptor.class) {
                if (instance == null) {
                    instance = new DefaultInterceptor();
                }
            }
        }
        return instance;
    }

    private DefaultInterceptor() {
    }

    /**
     * @param host a bare host ("api.host.example") or a URL on it ("https://api.host.example")
     */
    public void setSignKey(String host, String signKey) {
        HttpUrl url = HttpUrl.parse(host);
        signKeys.put(url != null ? url.host() : host, signKey);
    }

    public void addBlackPrefix(String urlPrefix) {
        blackPrefixes.add(urlPrefix);
    }

    public void addFilter(ParamsFilter filter) {
        filters.add(filter);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String signKey = signKeys.get(url.host());
        // The prefix is matched against the whole URL string, scheme and query included, so a
        // prefix without its scheme never matches.
        if (signKey == null || isBlack(url.toString())) {
            return chain.proceed(request);
        }
        HttpUrl.Builder builder = url.newBuilder();
        // queryParameter gives only the first value of a repeated name, and a form field with the
        // same name as a query param overwrites it here.
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        // Only a FormBody adds fields; a request with any other body is still signed, over its
        // query alone.
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
            }
        }
        for (ParamsFilter filter : filters) {
            Map<String, String> extra = filter.extraParams();
            if (extra != null) {
                for (Map.Entry<String, String> param : extra.entrySet()) {
                    if (filter.accept(param.getKey(), param.getValue())) {
                        params.put(param.getKey(), param.getValue());
                        // Accepted extras go into the URL query even on a form POST.
                        // setQueryParameter replaces any existing values of that name, matching
                        // the overwrite in the map.
                        builder.setQueryParameter(param.getKey(), param.getValue());
                    }
                }
            }
        }
        // The sign is set after every param is gathered, so it never covers itself.
        builder.setQueryParameter("sign", UrlSecurity.sign(params, signKey));
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    private boolean isBlack(String url) {
        for (String prefix : blackPrefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public interface ParamsFilter {
        boolean accept(String key, String value);

        /**
         * @return the params to add, or null for none
         */
        Map<String, String> extraParams();
    }
}
