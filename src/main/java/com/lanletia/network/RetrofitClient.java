/*
 * Builds one shared Retrofit instance lazily and returns it on every later call, so all Rx
 * endpoints share the same base URL, HTTP client and Gson conversion.
 */
package com.lanletia.network;

import com.lanletia.AppController;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Rx Retrofit instance (Single/Observable endpoints of ApiEndpoint), over the app's
 * OkHttpClient. Relative @Url values resolve against Consts.DOMAIN.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitClient() {
        // synchronized stops two threads from building separate instances; settings are read only
        // once, so AppController must be ready before the first call.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Consts.DOMAIN)
                    .client(AppController.getInstance().getMyHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
