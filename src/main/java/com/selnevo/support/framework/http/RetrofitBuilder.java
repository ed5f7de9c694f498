/*
 * Singleton that collects extra Gson customizations and OkHttp interceptors and hands out new
 * Retrofit.Builder instances whose client and Gson converter include them. Helpers and
 * interceptors must be added before builder() is called, since each call builds a new OkHttpClient
 * and Gson from the lists as they stand then. The caller still sets the base URL, as CommonManager
 * does.
 */
package com.selnevo.support.framework.http;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnevo.support.framework.common.Env;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络框架建造，用来添加自己的gson和Interceptor
 */
public class RetrofitBuilder {
    private static volatile RetrofitBuilder instance = null;

    public static RetrofitBuilder getInstance() {
        if (instance == null) {
            synchronized (RetrofitBuilder.class) {
                if (instance == null) {
                    instance = new RetrofitBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Append-only lists; their order is the order in which helpers and interceptors are applied.
     */
    private List<GsonBuildHelper> gsonBuildHelperList = new ArrayList<>();
    private List<Interceptor> interceptorList = new ArrayList<>();

    private RetrofitBuilder() {

    }

    public RetrofitBuilder addGsonBuildHelper(GsonBuildHelper helper) {
        gsonBuildHelperList.add(helper);
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        interceptorList.add(interceptor);
        return this;
    }

    public Retrofit.Builder builder() {
        return builder(true);
    }

    /**
     * Interceptor order is DefaultInterceptor when addSignApi is true, then registered
     * interceptors in order, then body logging in development, so the log shows the request after
     * the earlier interceptors changed it.
     */
    public Retrofit.Builder builder(boolean addSignApi) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (addSignApi) {
            builder.addInterceptor(DefaultInterceptor.getInstance());
        }
        for (int i = 0; i < interceptorList.size(); i++) {
            builder.addInterceptor(interceptorList.get(i));
        }

        if (Env.developing) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        OkHttpClient okHttpClient = builder.build();

        // No base URL is set here, so callers must add one before build().
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson()));
    }

    /**
     * The exclusion skips only fields declared by RealmObject itself, so fields of model
     * subclasses are still serialized; each registered helper then receives the builder and may
     * return it or a replacement.
     */
    public Gson gson() {
        GsonBuilder builder = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });

        for (int i = 0; i < gsonBuildHelperList.size(); i++) {
            builder = gsonBuildHelperList.get(i).getBuilder(builder);
        }

        return builder.create();
    }

    public interface GsonBuildHelper {
        GsonBuilder getBuilder(GsonBuilder builder);
    }
}
