/*
 * Fetches the date configuration and the application-status flag with RxJava and passes them to a
 * DateConfigView. The request starts as soon as the presenter is constructed. The Single runs on
 * the IO scheduler, and both callbacks are delivered on the Android main thread, so the view can
 * update widgets directly.
 */
package com.lanletia.presenter;

import com.lanletia.interfaces.DateConfigView;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class DateConfigPresenter {

    DateConfigView dateConfigView;

    public DateConfigPresenter(DateConfigView dateConfigView) {
        this.dateConfigView = dateConfigView;
        getDateConfig().subscribeWith(dateConfigObserver());
    }

    private Single<DateConfigResponse> getDateConfig() {
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getDateConfig("http://jobs-app.example/api/date_config/resource1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableSingleObserver<DateConfigResponse> dateConfigObserver() {
        return new DisposableSingleObserver<DateConfigResponse>() {
            @Override
            public void onSuccess(DateConfigResponse response) {
                // Both fields are forwarded unchanged, so a missing date_config reaches the view
                // as null.
                dateConfigView.onGetDateConfig(response.getDateConfig(), response.isShowApplicationStatus());
            }

            @Override
            public void onError(Throwable e) {
                // The view gets only the throwable's message, which may be null.
                dateConfigView.onFailedGetDateConfig(e.getMessage());
            }
        };
    }
}
