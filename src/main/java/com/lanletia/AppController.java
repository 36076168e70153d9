package com.lanletia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanletia.database.DBAccess;
import com.lanletia.helpers.PreferenceHelper;
import com.yariksoffice.lingver.Lingver;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application class: owns the local database access, the preferences and the one
 * OkHttpClient that every request of the app (OkHttp and Retrofit) goes through.
 */
public class AppController extends Application {

    /**
     * When this system property is set (for example "http://127.0.0.1:8765"), every request is
     * sent to that scheme, host and port instead, keeping its path and query.
     */
    public static final String BACKEND_PROPERTY = "lanletia.backend";

    private static AppController instance;
    private static boolean activityVisible;
    private int startedActivities;

    private DBAccess dbAccess;
    private OkHttpClient myHttpClient;

    public PreferenceHelper preferenceHelper;
    // Profile meta data of the user, sent as "users_meta" with the profile updates.
    public JSONObject profileMetaObject;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Lingver.init(this);
        preferenceHelper = PreferenceHelper.getInstance(this);
        myHttpClient = buildHttpClient();
        // The app is visible while any of its activities is started.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                activityVisible = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityVisible = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public synchronized DBAccess getDBAccess() {
        if (dbAccess == null) {
            dbAccess = new DBAccess(this);
        }
        return dbAccess;
    }

    public OkHttpClient getMyHttpClient() {
        return myHttpClient;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    private static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // Read on every request, so the setting holds for clients built before it was set.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String backend = System.getProperty(BACKEND_PROPERTY);
                if (backend == null || backend.isEmpty()) {
                    return chain.proceed(request);
                }
                HttpUrl target = HttpUrl.get(backend);
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url)
                        .header("X-Original-Host", request.url().host()).build());
            }
        });
        return builder.build();
    }
}
