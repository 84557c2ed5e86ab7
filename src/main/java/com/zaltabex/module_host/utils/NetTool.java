package com.zaltabex.module_host.utils;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a URL with an HTTP GET and reads its JSON body as the given class.
 */
public class NetTool {
    private static NetTool instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized NetTool getInstance() {
        if (instance == null) {
            instance = new NetTool();
        }
        return instance;
    }

    /**
     * Nothing is sent until the Observable is subscribed; a failed request or a non-2xx answer
     * ends it with an error.
     */
    public <T> Observable<T> request(String url, Class<T> clazz) {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return gson.fromJson(response.body().string(), clazz);
            }
        });
    }
}
