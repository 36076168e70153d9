/*
 * Connects ApplyNowActivity to the network. callApplyJobPresenter posts the application form
 * through RetrofitRequest's Retrofit Call, and callUpdatePresenter sends the profile fields
 * through an RxJava Single built from RetrofitClient. Both methods call showLoading first and
 * removeLoading in every outcome, then pass the parsed response or a generic failure text to the
 * ApplyNowView. When the profile lacks details, the view runs the update first and the application
 * after it succeeds.
 */
package com.lanletia.applynow;

import android.content.Context;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.Job;
import com.lanletia.models.User;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import java.util.HashMap;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies to a job without a resume (v2/mail/send) and completes the user's profile
 * (app/updatemember) before an application or a referral. Results go to the view on the main
 * thread.
 */
public class ApplyNowPresenter {
    private Context context;
    private ApplyNowView view;

    public ApplyNowPresenter(Context context, ApplyNowView view) {
        this.context = context;
        this.view = view;
    }

    public void callApplyJobPresenter(Job job, User user) {
        // With no network, it fails at once, without showing loading or sending anything.
        if (!BasicUtils.isNetworkAvailable(context)) {
            view.onFailedResponse(context.getString(R.string.no_internet_connection));
            return;
        }

        PreferenceHelper pref = PreferenceHelper.getInstance(context);
        // Falls back to "en" when no language has been saved.
        String language = pref.contains("language_key") ? pref.getString("language_key") : "en";

        HashMap<String, String> fields = new HashMap<>();
        // The same fixed company id that the update call sends.
        fields.put("company_id", "resource1");
        fields.put("user_id", user.userID);
        fields.put("first_name", user.firstName);
        fields.put("last_name", user.lastName);
        fields.put("email", user.email);
        fields.put("phone", user.phone);
        fields.put("job_id", job.getId());
        fields.put("reference", job.getReference());
        fields.put("job_title", job.getJobTitle());
        fields.put("platform", "android");

        view.showLoading();
        Call<ApplyJobResponse> call = RetrofitRequest.getInstance(context).getApi().applyJobNoResume(language, fields);
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, where the view updates its widgets.
        call.enqueue(new Callback<ApplyJobResponse>() {
            @Override
            public void onResponse(Call<ApplyJobResponse> call, Response<ApplyJobResponse> response) {
                view.removeLoading();
                // A non-2xx status and an empty body both become the generic failure; the server's
                // error text is not read here.
                if (response.isSuccessful() && response.body() != null) {
                    view.onSuccessApplyJob(response.body());
                } else {
                    view.onFailedResponse(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ApplyJobResponse> call, Throwable t) {
                view.removeLoading();
                view.onFailedResponse(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Sends the profile fields of the edit-profile dialog; onSuccessUpdate gets the server's
     * success flag. The local user row is updated by the view.
     */
    public void callUpdatePresenter(String firstName, String lastName, String email, String phone) {
        view.showLoading();
        // subscribeWith starts the request immediately, and observeOn makes both callbacks run on
        // the main thread.
        updateMemberObservable(firstName, lastName, email, phone)
                .subscribeWith(new DisposableSingleObserver<UpdateMemberResponse>() {
                    @Override
                    public void onSuccess(UpdateMemberResponse response) {
                        view.removeLoading();
                        view.onSuccessUpdate(response.getSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.removeLoading();
                        view.onFailedResponse(context.getString(R.string.something_went_wrong));
                    }
                });
    }

    private Single<UpdateMemberResponse> updateMemberObservable(String firstName, String lastName, String email, String phone) {
        // The id comes from the stored user row, not from the values edited in the dialog.
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        String firebaseToken = PreferenceHelper.getInstance(context).getString("com.lanletia.helpers.FIREBASE_TOKEN.resource1");
        final String url = "http://jobs-api.example/app/updatemember/" + userId;
        // The network work runs on the io scheduler, and results come back to the main thread.
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .updateMember(url, firstName, lastName, email, phone, "android", firebaseToken, "resource1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callbacks from the presenter: showLoading comes before each request, and removeLoading comes
     * before each outcome callback.
     */
    public interface ApplyNowView {
        void onSuccessApplyJob(ApplyJobResponse response);

        void onSuccessUpdate(boolean isUpdate);

        void onFailedResponse(String msg);

        void showLoading();

        void removeLoading();
    }
}
