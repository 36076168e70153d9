/*
 * Drives the job screens: it fetches job counts, pages the job list into the local database and
 * the JobView, and runs keyword searches for an OnSearchJobListener. checkJobCount starts a
 * four-step chain in which each observer's success launches the next request: total count, new
 * jobs since the stored date, the user's matches, then the user's keyword list. onSuccessRequest
 * then receives all four numbers from fields filled along the way. getJobs fetches consecutive
 * pages one at a time, each page's arrival triggering the next. Every request is built from
 * RetrofitClient, runs on the IO scheduler and is observed on the main thread.
 */
package com.lanletia.presenter;

import android.content.Context;
import android.util.Log;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.interfaces.JobView;
import com.lanletia.models.Job;
import com.lanletia.models.JobCount;
import com.lanletia.models.User;
import com.lanletia.models.UserResponse;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobPresenter {

    /**
     * Loaded once in the constructor; its userID builds the match and user-info URLs, so it must
     * be non-null before those requests run.
     */
    private User user;
    private JobView jobView;
    /**
     * PAGE is set by getJobs to the start page of each paging run.
     */
    private int PAGE = 0;
    /**
     * Exclusive end page of a paging run: getJobs(2, 3) sets PAGE to 2 and this to 5, fetching
     * pages 2, 3 and 4.
     */
    private int NO_OF_PAGES = 0;
    /**
     * Filled in chain order by the count observers and read together only in keyWordObserver.
     */
    private int newJobsCount = 0;
    private int totalJobCount = 0;
    private int matchCount = 0;
    /**
     * The earlier check time in milliseconds, appended to the is-new URL.
     */
    private long dateMillis;
    private Context context;

    private OnSearchJobListener searchJobListener;
    /**
     * searchJobPage holds the page last passed to searchJobs and is advanced after each successful
     * result; the page size stays at ten.
     */
    private int searchJobPerPage = 10, searchJobPage;

    public interface OnSearchJobListener{
        void onSearchJobResults(List<Job> jobList, double total_page, int total);
        void onFailedSearchJob(String message);
    }

    /**
     * This constructor leaves jobView null, so it suits only searchJobs with a listener; the count
     * chain and job paging call the view.
     */
    public JobPresenter(Context context, long prevDate){
        this.context = context;
        this.dateMillis = prevDate;
        this.user = AppController.getInstance().getDBAccess().getUser();
    }

    public JobPresenter(Context context, JobView jobView, long prevDate) {
        this.context = context;
        this.jobView = jobView;
        this.dateMillis = prevDate;
        this.user = AppController.getInstance().getDBAccess().getUser();
    }

    /**
     * Entry point for the count chain; the loading indicator is shown as soon as the first
     * observer is built.
     */
    public void checkJobCount(){
        getJobCountObservable().subscribeWith(jobCountObserver());
    }

    private void checkNewJobs(){
        checkNewJobsObservable().subscribeWith(checkNewJobObserver());
    }

    private void getMatchCount(){
        getMatchCountObservable().subscribeWith(matchCountObserver());
    }

    private void getKeyWordCount(){
        getKeywordCountObservable().subscribeWith(keyWordObserver());
    }

    private void getJobList(int page) {
        getJobsObservable("jobs/resource1/" + page).subscribeWith(jobsObserver());
    }

    public void setOnSearchJobListener(OnSearchJobListener searchJobListener){
        this.searchJobListener = searchJobListener;
    }

    /**
     * location must be non-null; an empty one is left out of the query. setOnSearchJobListener
     * must be called before results arrive.
     */
    public void searchJobs(String keywords, String location, int page){
        this.searchJobPage = page;
        HashMap<String, String> fields = new HashMap<>();
        fields.put("keywords", keywords);
        fields.put("page", String.valueOf(page));
        fields.put("per_page", String.valueOf(searchJobPerPage));
        if(!location.isEmpty()) fields.put("location", location);
        getJobSearchObservable(fields).subscribeWith(jobSearchObserver());
    }

    /**
     * Example: getJobs(0, 3) fetches page 0, then 1, then 2, each request issued from the previous
     * page's onNext.
     */
    public void getJobs(int page, int no_of_pages) {
        PAGE = page;
        NO_OF_PAGES = page + no_of_pages;
        getJobList(page);
    }

    private DisposableSingleObserver<JobCount> checkNewJobObserver() {
        return new DisposableSingleObserver<JobCount>() {
            @Override
            public void onSuccess(JobCount jobCount) {
                newJobsCount = jobCount.getJobCount();
                getMatchCount();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                jobView.removeLoading();
                jobView.onFailure(e.getMessage());
            }
        };
    }

    private DisposableSingleObserver<JobCount> jobCountObserver() {
        // Shown when the observer is created, before subscription; every error path in the chain
        // calls removeLoading.
        jobView.showLoading();
        return new DisposableSingleObserver<JobCount>() {
            @Override
            public void onSuccess(JobCount jobCount) {
                totalJobCount = jobCount.getTotal();
                checkNewJobs();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                jobView.removeLoading();
                jobView.onFailure(e.getMessage());
            }
        };
    }

    private DisposableSingleObserver<JobCount> matchCountObserver() {
        return new DisposableSingleObserver<JobCount>() {
            @Override
            public void onSuccess(JobCount jobCount) {
                matchCount = jobCount.getMatchCount();
                getKeyWordCount();
            }

            @Override
            public void onError(Throwable e) {
                // An empty user id explains the failure, so the view gets onUserIDisEmpty;
                // otherwise it gets onFailure.
                if (user.userID.equals("")) {
                    jobView.removeLoading();
                    jobView.onUserIDisEmpty();
                } else {
                    jobView.removeLoading();
                    jobView.onFailure(e.getMessage());
                }
            }
        };
    }

    private DisposableSingleObserver<UserResponse> keyWordObserver() {
        return new DisposableSingleObserver<UserResponse>() {
            @Override
            public void onSuccess(UserResponse profileResponse) {
                if (profileResponse.getSuccess()) {
                    int keywordCount = 0;
                    if (profileResponse.getMemberItem().getKeywords() != null)
                        keywordCount = profileResponse.getMemberItem().getKeywords().size();
                    jobView.onSuccessRequest(totalJobCount, newJobsCount, matchCount, keywordCount);
                } else {
                    jobView.removeLoading();
                    jobView.onFailure("Something went wrong on the server.");
                }
            }

            @Override
            public void onError(Throwable e) {
                jobView.removeLoading();
                jobView.onFailure(e.getMessage());
            }
        };
    }

    private DisposableObserver<List<Job>> jobsObserver() {
        // Checked each time a page observer is built, so the loader appears only when a run starts
        // at page 0.
        if (PAGE == 0) jobView.showLoading();
        return new DisposableObserver<List<Job>>() {
            @Override
            public void onNext(List<Job> jobObservableResponse) {
                // The flag stays true while pages of the run are arriving and is cleared once the
                // last page has been shown.
                MainActivity.isJobListRequesting = true;
                //store job list in db
                AppController.getInstance().getDBAccess().storeJobList((ArrayList<Job>) jobObservableResponse);
                //loads next pages...
                if (PAGE == NO_OF_PAGES - 1) {
                    jobView.updateJobDisplay(jobObservableResponse, true, PAGE);
                    MainActivity.isJobListRequesting = false;
                } else {
                    jobView.updateJobDisplay(jobObservableResponse, false, PAGE);
                }
                PAGE++;
                // The next request starts only after this page has been stored and shown, so pages
                // arrive in order.
                if (NO_OF_PAGES > PAGE) getJobList(PAGE);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                jobView.removeLoading();
                jobView.onFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
                // Each page's observable completes on its own, so removeLoading runs after every
                // page.
                jobView.removeLoading();
            }
        };
    }

    private Single<UserResponse> getKeywordCountObservable() {
        String url = "app/user/info/" + user.userID;
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getKeyWordCount(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<JobCount> getMatchCountObservable() {
        String url = "app/user/matches/" + user.userID;
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getMatchCount(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<JobCount> checkNewJobsObservable() {
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .checkNewJobs("app/jobs/isnew/resource1/" + dateMillis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<JobCount> getJobCountObservable() {
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getJobCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<Job>> getJobsObservable(String url) {
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getJobs(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<JobSearchResponse> getJobSearchObservable(HashMap<String, String> fields) {
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .getSearchJobs("api/ats/recruitmilitary", fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableSingleObserver<JobSearchResponse> jobSearchObserver() {
        return new DisposableSingleObserver<JobSearchResponse>() {
            @Override
            public void onSuccess(JobSearchResponse jobSearchResponse) {
                if (jobSearchResponse.getSuccess()) {
                    double total_page = 0;
                    JobSearchData jobSearchData = jobSearchResponse.getData();
                    // Only the first page computes a page count, dividing the total by the page
                    // size as a double: 45 results give 4.5. Later pages report 0.
                    if(searchJobPage==1){
                        total_page = (double) jobSearchData.getTotal().intValue()/searchJobPerPage;
                    }
                    // Advanced before the results are delivered, so a later response is treated as
                    // a follow-up page even if the caller has not requested one.
                    searchJobPage++;
                    // Each search hit is copied into a Job with its id, title, description, apply
                    // URL, posting time and location.
                    List<JobSearch> jobSearchItems = new ArrayList<>(jobSearchResponse.getData().getJobList());
                    List<Job> jobList = new ArrayList<>();
                    for (JobSearch jobSearch : jobSearchItems) {
                        Job job = new Job();
                        job.setId(jobSearch.getId());
                        job.setJobTitle(jobSearch.getTitle());
                        job.setJobDesc(jobSearch.getDescription());
                        job.setApplyLink(jobSearch.getUrl());
                        job.setCreatedAt(jobSearch.getPostedAt());
                        job.setJobLocation(jobSearch.getLocation());
                        jobList.add(job);
                    }
                    Log.d("search_job", "Success getting job");
                    searchJobListener.onSearchJobResults(jobList, total_page, jobSearchData.getTotal());
                }else{
                    Log.d("search_job", "response false");
                    searchJobListener.onFailedSearchJob("Something went wrong while searching.");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("search_job", "response error");
                searchJobListener.onFailedSearchJob(e.getMessage());
            }
        };
    }


}
