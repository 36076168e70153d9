/*
 * Fetches one page of job applications for an email through Retrofit and reports the result to
 * OnGetApplicationStatusListener. The request runs on RxJava's io scheduler, and results are
 * delivered on the Android main thread. Each call stores its page number, so the observer can tell
 * an empty first page ("no_application") from an empty later page ("empty").
 */
package com.lanletia.fragments.application_status;

import com.lanletia.AppController;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ApplicationStatusPresenter {

    private OnGetApplicationStatusListener callback;
    /**
     * Holds the page of the latest request and is read by the observer to classify an empty
     * response.
     */
    private String pageNum;

    public ApplicationStatusPresenter(OnGetApplicationStatusListener callback) {
        this.callback = callback;
    }

    public void initApplicationStatus(String pageNum, String email) {
        this.pageNum = pageNum;
        applicationStatusObservable(pageNum, email).subscribeWith(applicationStatusObserver());
    }

    private Observable<List<ApplicationStatusResponse>> applicationStatusObservable(String pageNum, String email) {
        PreferenceHelper helper = AppController.getInstance().preferenceHelper;

        // The page number and email are path segments. The language comes from the language_key
        // preference, or "en" when it is unset.
        String url = "https://jobs-backend.example/job/applications/resource1/" + pageNum + "/" + email + "?lang=" + (helper.contains("language_key") ? helper.getString("language_key") : "en");
        return RetrofitClient.getRetrofitClient().create(ApiEndpoint.class)
                .getApplicationStatus(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableObserver<List<ApplicationStatusResponse>> applicationStatusObserver() {
        return new DisposableObserver<List<ApplicationStatusResponse>>() {
            @Override
            public void onNext(List<ApplicationStatusResponse> responses) {
                // A page with items goes to the success callback. A null or empty page is reported
                // as a failure carrying one of two marker strings.
                if (responses != null && responses.size() > 0) {
                    callback.onSuccessGetApplicationStatus(responses);
                } else if (pageNum.equals("0") && (responses == null || responses.size() == 0)) {
                    callback.onFailedGetApplicationStatus("no_application");
                } else {
                    callback.onFailedGetApplicationStatus("empty");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The exception's message, which may be null, is passed on as the error text.
                callback.onFailedGetApplicationStatus(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public interface OnGetApplicationStatusListener {

        void onSuccessGetApplicationStatus(List<ApplicationStatusResponse> list);

        void onFailedGetApplicationStatus(String error);
    }
}
