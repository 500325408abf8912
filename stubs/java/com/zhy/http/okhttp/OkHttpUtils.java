package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkHttpUtils library, which no registry serves: form POSTs through OkHttp.
 */
public class OkHttpUtils {
    /**
     * One fixed default client; the library lets initClient supply a configured one.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
