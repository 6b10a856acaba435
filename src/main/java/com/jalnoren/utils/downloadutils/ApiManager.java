/*
 * Builds two Retrofit instances on first use; both share one OkHttp client with a 15 s connect and
 * 30 s read timeout. get() parses every body with Gson. getStringInstance() puts first a converter
 * that returns Call<String> bodies as raw text and leaves other types to Gson. Each instance is
 * created once, under the class lock, so it reads UrlUtil.getBaseUrl() only at that moment and
 * keeps that base afterwards.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.UrlUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit实例: every service method takes its address through @Url, so the base is only the
 * server setting (UrlUtil).
 */
public class ApiManager {

    /**
     * A single client serves both instances, so they share its timeouts and connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static Retrofit instance;
    private static Retrofit stringInstance;

    /**
     * Bodies are parsed as JSON with Gson.
     */
    public static synchronized Retrofit get() {
        // The null check runs under the class lock, so concurrent first calls still build only one
        // instance.
        if (instance == null) {
            instance = new Retrofit.Builder().baseUrl(UrlUtil.getBaseUrl()).client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return instance;
    }

    /**
     * Call&lt;String&gt; bodies come back as the raw text; other types still go through Gson.
     */
    public static synchronized Retrofit getStringInstance() {
        if (stringInstance == null) {
            stringInstance = new Retrofit.Builder().baseUrl(UrlUtil.getBaseUrl()).client(client)
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return stringInstance;
    }

    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                // Returning null tells Retrofit this factory does not handle the type, so the next
                // factory, Gson, is asked.
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it.
                    return value.string();
                }
            };
        }
    }
}
