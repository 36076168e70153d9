/*
 * Sends three kinds of requests through the shared Retrofit API: a job search, marking one job
 * match as read, and fetching match counts per match type. Each method first checks the network.
 * When it is down, the method reports the no-connection message through its listener at once and
 * sends nothing; otherwise the result arrives later in a Retrofit callback. The job search reports
 * through the single stored jobAlertsListener, so a listener must be set before callJobList runs.
 * The other two methods take their listener as an argument. A search returns either the raw
 * response or a list of Job objects that are also saved in the local database.
 */
package com.lanletia.fragments.alerts_matches.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.Contact;
import com.lanletia.models.Job;
import com.lanletia.models.JobAlert;
import com.lanletia.models.JobApplied;
import com.lanletia.models.JobCountUnread;
import com.lanletia.models.JobSearchBody;
import com.lanletia.models.JobSearchIn;
import com.lanletia.models.SuccessResponse;
import com.lanletia.models.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobListPaginationPresenter {

    private Context context;

    /**
     * Both setters below write this one field, so whichever was called last receives every
     * callJobList result.
     */
    private OnGetJobAlertsListener jobAlertsListener;

    public JobListPaginationPresenter(Context context) {
        this.context = context;

    }

    public void setOnGetJobAlertListener(OnGetJobAlertsListener listener) {
        this.jobAlertsListener = listener;
    }

    public void setOnGetHasKeyMatchListener(OnGetJobAlertsListener listener) {
        this.jobAlertsListener = listener;
    }

    /**
     * Fills in the state, user email and search fields on the caller's body before sending it, so
     * the body is changed in place. matchesJob is not read here and is handed back unchanged in
     * onSuccessGetJobs.
     */
    public void callJobList(final JobCountUnread matchesJob, final JobSearchBody body, final boolean isJobAlerts) {

        if (!BasicUtils.isNetworkAvailable(context)) {
            jobAlertsListener.onFailedGetJobAlerts(context.getString(R.string.no_internet_connection));
        } else {

            PreferenceHelper db = PreferenceHelper.getInstance(context);

            String officeName = db.getString("selected_nearest_office");
            Contact offices = AppController.getInstance().getDBAccess().getSelectedContact(officeName);

            // When the IS_SHOW_NEAREST_JOB preference exists, it must also be true for the
            // nearest-office state filter to apply; when it was never stored, nearest_office alone
            // decides. The selected office contact must exist whenever the filter applies, since
            // its state is read without a check.
            if (db.contains("IS_SHOW_NEAREST_JOB")) {
                if (db.getBoolean("IS_SHOW_NEAREST_JOB") && db.getBoolean("nearest_office")) {
                    body.setLocationState(offices.getState());
                }
            } else {
                if (db.getBoolean("nearest_office")) {
                    body.setLocationState(offices.getState());
                }
            }

            User user_data = AppController.getInstance().getDBAccess().getUser();

            // A missing user or email sends an empty string rather than leaving the field unset.
            if (user_data != null && user_data.getEmail() != null) {
                body.setUserEmail(user_data.getEmail());
            } else {
                body.setUserEmail("");
            }


            // A body without search fields gets a default that searches title, reference, city,
            // description and state. A body that already has them keeps its own.
            if (body.getJobSearchIn() == null) {

                JobSearchIn jobSearchIn = new JobSearchIn();
                jobSearchIn.setTitle(true);
                jobSearchIn.setReference(true);
                jobSearchIn.setCity(true);
                jobSearchIn.setDescription(true);
                jobSearchIn.setState(true);

                body.setJobSearchIn(jobSearchIn);

            }

            Log.d("main_act", "callJobList: REQUESTING FOR JOB SEARCH!!!!!");

            RetrofitRequest.getInstance(context).getApi().searchJobs(body).enqueue(new Callback<JobAlertResponse>() {
                @Override
                public void onResponse(Call<JobAlertResponse> call, Response<JobAlertResponse> response) {
                    // Only status 200 with a body counts as success. Any other code, including
                    // other 2xx codes, reports the generic error.
                    if (response.code() == 200 && response.body() != null) {

                        // With isJobAlerts the raw response goes to the listener. Otherwise each
                        // JobAlert is copied into a Job and saved.
                        if (isJobAlerts) {
                            jobAlertsListener.onSuccessGetJobAlerts(response.body());
                        } else {

                            /** Save the response here *********************************************************/

                            final List<Job> jobs = new ArrayList<>();

                            if (response.body().getJobs() != null && response.body().getJobs().size() > 0) {

                                for (int i = 0; i < response.body().getJobs().size(); i++) {

                                    JobAlert jobAlert = response.body().getJobs().get(i);

                                    Job job = new Job();

                                    job.setVideoTitle(jobAlert.getVideoTitle());
                                    job.setVideoUrl(jobAlert.getVideoUrl());

                                    job.setOriginalVideoFileName(jobAlert.getOriginalVideoFileName());
                                    job.setVideoFileName(jobAlert.getVideoFileName());

                                    job.setId(jobAlert.getId());
                                    job.set_id(jobAlert.get_id());
                                    job.setJobTitle(jobAlert.getJobTitle());
                                    job.setJobDesc(jobAlert.getJobDesc());

                                    // The location puts the state first: state "TX" and city
                                    // "Austin" give "TX, Austin".
                                    job.setJobLocation(jobAlert.getJobsstate() + ", " + jobAlert.getJobscity());
                                    job.setJobCity(jobAlert.getJobscity());
                                    job.setJobState(jobAlert.getJobsstate());

                                    job.setApplyLink(jobAlert.getApplyLink());

                                    job.setCreatedAt(jobAlert.getCreatedAt());
                                    job.setJobCategory(jobAlert.getJobCategory());

                                    job.setDateEnterString(jobAlert.getDateenterStrg());
                                    job.setLastModified(jobAlert.getLastmodified());
                                    job.setLastModifiedAts(jobAlert.getLastmodifiedATS());
                                    // The date display setting is read from preferences for each
                                    // job and stored on it.
                                    job.setDateConfig(PreferenceHelper.getInstance(context).getString("job_list_date_config"));
                                    job.setRead(jobAlert.isRead());
                                    job.setReference(jobAlert.getReference());
                                    job.setApplied(jobAlert.isApplied());
                                    job.setEmail(jobAlert.getEmail());
                                    job.setContactNumber(jobAlert.getContactNumber());
                                    job.setDivision(jobAlert.getDivision());
                                    job.setJobEmploymentTerm(jobAlert.getEmploymentTerm());

                                    // The applied list is read once per job. A job whose id
                                    // matches an applied record is marked with the string "true"
                                    // and that record's apply date. With several matches, the last
                                    // one's date remains.
                                    List<JobApplied> jobAppliedList = AppController.getInstance().getDBAccess().getJobApplied();
                                    if (jobAppliedList != null && jobAppliedList.size() > 0) {
                                        for (JobApplied a : jobAppliedList) {
                                            if (a.getJobId().equals(job.getId())) {
                                                job.setJobApplied("true");
                                                job.setDateApplied(a.getApplyDate());
                                            }
                                        }
                                    }

                                    jobs.add(job);

                                    AppController.getInstance().getDBAccess().storeJobs(job);
                                }

                            }


                            // Called even when the response has no jobs, with an empty list.
                            jobAlertsListener.onSuccessGetJobs(jobs, response.body(), matchesJob);

                        }
                    } else {
                        jobAlertsListener.onFailedGetJobAlerts(context.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<JobAlertResponse> call, Throwable t) {
                    // The throwable's message is passed as is and may be null.
                    jobAlertsListener.onFailedGetJobAlerts(t.getMessage());
                }
            });
        }
    }

    /**
     * Succeeds only on status 200 with a body whose success flag is true. A 200 whose flag is
     * false reports the generic error.
     */
    public void callJobMatchToRead(final String jobId, final String candidateId, final OnSetJobMatchToReadListener listener) {

        if (!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedSetJobMatchToRead(context.getString(R.string.no_internet_connection));
        } else {

            RetrofitRequest.getInstance(context).getApi().setJobAsRead(jobId, candidateId).enqueue(new Callback<SuccessResponse>() {
                @Override
                public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                    if(response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                        listener.onSuccessSetJobMatchToRead();
                    } else {
                        listener.onFailedSetJobMatchToRead(context.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<SuccessResponse> call, Throwable t) {
                    // Network failures here get this prefix, which the other two requests do not
                    // add.
                    listener.onFailedSetJobMatchToRead("Set job to read = " + t.getMessage());
                }
            });
        }
    }

    public void callJobMatchCount(JobMatchListBody body, final OnJobMatchesCountListener listener) {
        if (!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedGetJobMatchCount(context.getString(R.string.no_internet_connection));
        } else {

            // The raw Callback leaves the body untyped, so Gson turns it back into JSON text for
            // org.json to read.
            RetrofitRequest.getInstance(context).getApi().getMatchesCount(body).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.code() == 200 && response.body() != null) {
                        String jsonString = new Gson().toJson(response.body());

                        try {

                            JSONObject jsonObject = new JSONObject(jsonString);

                            boolean isSuccess = jsonObject.getBoolean("success");

                            // When success is false, only the msg of the first errors entry is
                            // reported, and the return stops the data parsing. An empty or missing
                            // errors array throws JSONException and is reported below instead.
                            if (!isSuccess) {
                                JSONArray errorsArray = jsonObject.getJSONArray("errors");
                                JSONObject errorObject = errorsArray.getJSONObject(0);
                                String errMsg = errorObject.getString("msg");

                                listener.onFailedGetJobMatchCount(errMsg);

                                return;
                            }

                            JSONObject dataObject = jsonObject.getJSONObject("data");

                            List<JobCountUnread> jobCountUnreadList = new ArrayList<>();

                            // Each key under data becomes one JobCountUnread. Missing count or
                            // unread values default to 0. An empty data object gives an empty
                            // list.
                            for (int i = 0; i < dataObject.length(); i++) {
                                // For example, data {"alerts":{"count":5,"unread":2}} gives one
                                // JobCountUnread with type "alerts", count 5 and unread 2.
                                String matchType = dataObject.names().getString(i);
                                JSONObject specificObject = dataObject.getJSONObject(matchType);

                                int count = specificObject.optInt("count");
                                int unread = specificObject.optInt("unread");

                                jobCountUnreadList.add(new JobCountUnread(matchType, count, unread));

                            }

                            listener.onSuccessGetJobMatchCount(jobCountUnreadList);

                        } catch (JSONException e) {
                            // A missing success flag, data object or per-type object lands here
                            // and reports the exception message.
                            e.printStackTrace();
                            listener.onFailedGetJobMatchCount(e.getMessage());
                        }
                    } else {
                        listener.onFailedGetJobMatchCount(context.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    listener.onFailedGetJobMatchCount(t.getMessage());
                }
            });

        }
    }

    /**
     * Listener for callJobList. onSuccessGetJobAlerts gets the raw response when isJobAlerts is
     * true, onSuccessGetJobs gets the converted list otherwise, and onFailedGetJobAlerts gets
     * every error.
     */
    public interface OnGetJobAlertsListener {
        void onSuccessGetJobAlerts(JobAlertResponse response);

        void onSuccessGetJobs(List<Job> jobs, JobAlertResponse res, JobCountUnread matchesJob);

        void onFailedGetJobAlerts(String errMsg);
    }

    public interface OnGetJobMatchesListener {
        void onSuccessGetMatches(JobAlertResponse response);

        void onFailedGetMatches(String errMsg);
    }

    public interface OnSetJobMatchToReadListener {
        void onSuccessSetJobMatchToRead();

        void onFailedSetJobMatchToRead(String errMsg);
    }

    /**
     * Listener for callJobMatchCount. The success list holds one entry per key of the response's
     * data object.
     */
    public interface OnJobMatchesCountListener {
        void onSuccessGetJobMatchCount(List<JobCountUnread> jobCountUnreadList);

        void onFailedGetJobMatchCount(String errMsg);
    }

}
