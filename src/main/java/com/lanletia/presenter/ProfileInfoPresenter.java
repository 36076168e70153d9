/*
 * Runs two asynchronous lookups for the user stored in the local database: the member profile and
 * the email-verification status. Both methods follow the same steps: a network check, the current
 * user's userID read through AppController's database access, a Retrofit call, and a listener that
 * hears either the parsed data or a localized error. The Context given to the constructor supplies
 * the strings and the network check.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.EmailVerified;
import com.lanletia.models.MemberItem;
import com.lanletia.models.User;
import com.lanletia.models.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileInfoPresenter {
    /**
     * Used for the network check, the request helper and every error string.
     */
    private Context context;
    public interface OnGetProfileListener{
        void onSuccessGetProfile(MemberItem memberItem);
        void onFailedGetProfile(String message);
    }

    public interface OnEmailVerificationCheckerListener{
        void onSuccessCheckingEmail(EmailVerified emailVerified);
        void onFailedCheckingEmail(String message);
    }

    public ProfileInfoPresenter(Context context) {
        this.context = context;
    }

    /**
     * A 200 code, a non-null body and success true are all needed before onSuccessGetProfile
     * receives the MemberItem; every other outcome, transport errors included, gives the same
     * something-went-wrong text.
     */
    public void getUserInfo(OnGetProfileListener listener){
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedGetProfile(context.getString(R.string.no_internet_connection));
            return;
        }

        // The user is read from the local database on each call, so the id follows whoever is
        // stored at that moment.
        User user = AppController.getInstance().getDBAccess().getUser();
        Call<UserResponse> call = RetrofitRequest.getInstance(context)
                .getApi()
                .getUserInfo(user.userID);

        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getSuccess())
                        listener.onSuccessGetProfile(response.body().getMemberItem());
                    else
                        listener.onFailedGetProfile(context.getString(R.string.something_went_wrong));
                }else
                    listener.onFailedGetProfile(context.getString(R.string.something_went_wrong));
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                listener.onFailedGetProfile(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * sendEmail is passed straight to the endpoint alongside the user's id; on success the
     * response's data is handed over as an EmailVerified.
     */
    public void emailVerificationChecker(boolean sendEmail, OnEmailVerificationCheckerListener listener){
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedCheckingEmail(context.getString(R.string.no_internet_connection));
            return;
        }

        User user = AppController.getInstance().getDBAccess().getUser();

        Call<EmailVerifiedResponse> call = RetrofitRequest.getInstance(context)
                .getApi().emailVerifyChecker(user.userID, sendEmail);
        call.enqueue(new Callback<EmailVerifiedResponse>() {
            @Override
            public void onResponse(Call<EmailVerifiedResponse> call, Response<EmailVerifiedResponse> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getSuccess()){
                        listener.onSuccessCheckingEmail(response.body().getData());
                    }else
                        listener.onFailedCheckingEmail(context.getString(R.string.something_went_wrong));
                }else
                    listener.onFailedCheckingEmail(context.getString(R.string.something_went_wrong));
            }

            @Override
            public void onFailure(Call<EmailVerifiedResponse> call, Throwable t) {
                // As in getUserInfo, the throwable's detail is dropped in favour of the generic
                // message.
                listener.onFailedCheckingEmail(context.getString(R.string.something_went_wrong));
            }
        });
    }
}
