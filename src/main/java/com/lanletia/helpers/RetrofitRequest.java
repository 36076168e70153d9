/*
 * Lazily builds the app's Retrofit ApiEndpoint and shares it through a process-wide singleton.
 * getApi normally returns one cached endpoint bound to Consts.DOMAIN. When setCustomBaseUrl has
 * been called, getApi instead builds a fresh endpoint for that URL, clears the override and
 * returns it. Both methods lock the same instance, so setting the override and using it up cannot
 * interleave.
 */
package com.lanletia.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanletia.AppController;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.Consts;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared access to ApiEndpoint for the Call (enqueue) endpoints, over the app's OkHttpClient.
 * The base URL is Consts.DOMAIN; setCustomBaseUrl changes it for the next getApi() only.
 */
public class RetrofitRequest {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RetrofitRequest instance;

    private ApiEndpoint api;
    private String customBaseUrl;

    private RetrofitRequest() {
    }

    public static synchronized RetrofitRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitRequest();
        }
        return instance;
    }

    /**
     * Example: setCustomBaseUrl(u) followed by two getApi calls gives an endpoint for u, then the
     * default one; a second set before any getApi replaces the first URL.
     */
    public synchronized void setCustomBaseUrl(String baseUrl) {
        this.customBaseUrl = baseUrl;
    }

    public synchronized ApiEndpoint getApi() {
        if (customBaseUrl != null) {
            // A custom base URL serves one call; later calls go back to the default base URL.
            ApiEndpoint customApi = create(customBaseUrl);
            customBaseUrl = null;
            return customApi;
        }
        // Built on first need and reused, so every default call shares one Retrofit instance.
        if (api == null) {
            api = create(Consts.DOMAIN);
        }
        return api;
    }

    /**
     * Every call builds a new Retrofit over the shared OkHttpClient, with RxJava2 call adapters
     * and Gson conversion.
     */
    private static ApiEndpoint create(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(AppController.getInstance().getMyHttpClient())
                // Callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(new MainThreadExecutor())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiEndpoint.class);
    }

    /**
     * Posts each callback to the main looper's queue, so it runs after the current main-thread
     * work rather than inline.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
