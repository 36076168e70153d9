/*
 * Fetches the job-submission record for the stored UI language and hands the caller a
 * ready-to-open URL. All work starts in the constructor: a network check, a language lookup in
 * preferences, then an asynchronous Retrofit call whose callback reports either the record and URL
 * or an error text to the OnJobSubmissionListener.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.JobSubmission;
import com.lanletia.models.JobSubmissionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobSubmissionPresenter {
    public interface OnJobSubmissionListener{
        void onSuccessGetJobSubmission(JobSubmission jobSubmission, String url);
        void onFailedGetJobSubmission(String message);
    }

    public JobSubmissionPresenter(Context context, String queryEmail, OnJobSubmissionListener listener){
        // With no network the listener fails at once with the localized no-connection text and no
        // request is made.
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedGetJobSubmission(context.getString(R.string.no_internet_connection));
            return;
        }

        PreferenceHelper pref = PreferenceHelper.getInstance(context);
        // Falls back to "en" unless a language was saved under "language_key".
        String language = "en";
        if(pref.contains("language_key"))
            language = pref.getString("language_key");

        RetrofitRequest retrofitRequest = RetrofitRequest.getInstance(context);
        // The base URL is set on the request helper before getApi() supplies the service for the
        // call below.
        retrofitRequest.setCustomBaseUrl("https://api-host.example/");
        Call<JobSubmissionResponse> call = retrofitRequest.getApi().getJobSubmission("resource1", language);
        call.enqueue(new Callback<JobSubmissionResponse>() {
            @Override
            public void onResponse(Call<JobSubmissionResponse> call, Response<JobSubmissionResponse> response) {
                // Only an HTTP 200 with a parsed body and success true counts as success; any
                // other code, a null body or success false all give the generic
                // something-went-wrong text.
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getSuccess()){
                        JobSubmission jobSubmission = response.body().getData();
                        // The token, when present, is appended directly: URL "u" with token "t"
                        // gives "ut", while an empty token leaves "u".
                        String url = jobSubmission.getToken().isEmpty() ? jobSubmission.getUrl() :
                                jobSubmission.getUrl() + jobSubmission.getToken();

                        // A non-empty queryEmail replaces that URL outright with a fixed
                        // job-submissions path ending in the email, so the token is dropped.
                        if(queryEmail != null && !queryEmail.isEmpty())
                            url = "https://api-host.example/job-submissions/resource1/" + queryEmail;
                        listener.onSuccessGetJobSubmission(jobSubmission, url);
                    }else
                        listener.onFailedGetJobSubmission(context.getString(R.string.something_went_wrong));
                }else
                    listener.onFailedGetJobSubmission(context.getString(R.string.something_went_wrong));
            }

            @Override
            public void onFailure(Call<JobSubmissionResponse> call, Throwable t) {
                // Transport failures pass the throwable's own message, which may be null, rather
                // than a localized string.
                listener.onFailedGetJobSubmission(t.getMessage());
            }
        });
    }
}
