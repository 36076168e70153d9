/*
 * Fetches the current user's job matches and then the user's keywords from the server, strictly in
 * that order, and hands both to a view. The constructor starts the first request at once. That
 * request's success handler stores the job list, the server's match count and a tally of read jobs
 * in fields, then starts the keyword request, whose handler passes all of them to the view. Both
 * requests run on the io scheduler and deliver on the Android main thread, so the fields are
 * written and read on one thread. Loading is shown before the first request and hidden when the
 * keyword request succeeds or either request fails.
 */
package com.lanletia.jobmatches;

import android.content.Context;

import com.lanletia.AppController;
import com.lanletia.models.User;
import com.lanletia.models.UserResponse;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class JobMatchesPresenter {

    private JobMatchesView callback;
    private List<JobMatches> matches;
    /**
     * Only readCount has an initializer, and matchCount defaults to 0 as well. readCount is only
     * ever incremented, and since the constructor starts a single request, it counts the read jobs
     * of one response.
     */
    private int matchCount,readCount = 0;
    /**
     * The user is read from the local database when the presenter is built, and its userID forms
     * both request paths.
     */
    private User user = AppController.getInstance().getDBAccess().getUser();


    public JobMatchesPresenter(Context context, JobMatchesView jobMatchesView) {
        this.callback = jobMatchesView;
        getJobMatchListObservable()
                .subscribeWith(getJobMatchListObserver());
    }

    /**
     * showLoading runs when the observer is built, which is just before the subscription starts.
     * On error the view only has its loading hidden and gets no result callback.
     */
    private DisposableSingleObserver<JobMatchesResponse> getJobMatchListObserver() {
        callback.showLoading();
        return new DisposableSingleObserver<JobMatchesResponse>() {
            @Override
            public void onSuccess(JobMatchesResponse jobMatchesResponse) {
                matches = jobMatchesResponse.getJobs();
                matchCount = jobMatchesResponse.getMatchCount();
                // For example, three jobs of which two report getRead() true give readCount 2,
                // while matchCount is taken from the server as is and need not equal the list
                // size.
                for (JobMatches jobMatches : jobMatchesResponse.getJobs()){
                    if (jobMatches.getRead()) readCount++;
                }
                // The keyword request starts only here, after matches, matchCount and readCount
                // are set, because the keyword handler reads them.
                getKeywordsObservable().subscribeWith(getKeywordsObserver());
            }

            @Override
            public void onError(Throwable e) {
                callback.hideLoading();
            }
        };
    }

    private DisposableSingleObserver<UserResponse> getKeywordsObserver() {
        return new DisposableSingleObserver<UserResponse>() {
            @Override
            public void onSuccess(UserResponse keywordCountResponse) {
                callback.hideLoading();
                List<String> keywords = keywordCountResponse.getMemberItem().getKeywords();
                // The cast holds only when the keyword list the model returns is an ArrayList at
                // runtime.
                callback.onSuccessRequest(matches, (ArrayList<String>) keywords, matchCount,readCount);
            }

            @Override
            public void onError(Throwable e) {
                callback.hideLoading();
            }
        };
    }

    /**
     * The request path is the matches route followed by the user's ID.
     */
    private Single<JobMatchesResponse> getJobMatchListObservable() {
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getJobMatchList("app/user/matches/"+user.userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<UserResponse> getKeywordsObservable() {
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getKeyWordCount("app/user/info/"+user.userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * Callbacks arrive on the main thread, since both requests observe there.
     */
    public interface JobMatchesView {
        void showLoading();

        void hideLoading();

        void onSuccessRequest(List<JobMatches> jobMatchesList, ArrayList<String> keyWordList, int matchCount, int readCount);
    }
}
