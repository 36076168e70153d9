/*
 * Sends one referral, by email or by SMS, as soon as the presenter is constructed, and reports
 * progress and the outcome to a ReferAFriendView. Both paths read the same ReferAFriend fields
 * plus an is_job flag, run on the io scheduler, deliver on the main thread and share one observer
 * that hides the loading state before calling back.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.lanletia.R;
import com.lanletia.interfaces.ReferAFriendView;
import com.lanletia.models.ReferAFriend;
import com.lanletia.network.ApiEndpoint;
import com.lanletia.network.RetrofitClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class ReferAFriendPresenter {
    private ReferAFriendView callback;
    private ReferAFriend ref;
    /**
     * 1 when the referral is tied to a job, 0 otherwise; sent as an int in both requests.
     */
    private int is_job;
    private Context context;

    public ReferAFriendPresenter(Context context, boolean isEmail, boolean isJob, ReferAFriend referAFriend, ReferAFriendView callback) {
        this.context = context;
        this.ref = referAFriend;
        this.callback = callback;

        // is_job must be set before either observable is built, because its value is read when the
        // request arguments are assembled.
        if (isJob)
            is_job = 1;
        else
            is_job = 0;

        // isEmail picks the endpoint; the observable is built before referFriendObserver shows the
        // loading state, and subscribing starts the request.
        if(isEmail)
            referFriendEmailObservable()
                .subscribeWith(referFriendObserver());
        else
            referFriendPhoneObservable()
                .subscribeWith(referFriendObserver());
    }

    /**
     * The email variant sends the referred person's email but no phone number.
     */
    private Single<ReferAFriendResponse> referFriendEmailObservable() {
        final String url = "https://api-host.example/api/refer-now";
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .referAFriendEmail(url,
                        ref.getFirstName(),
                        ref.getLastName(),
                        ref.getReferalFirstName(),
                        ref.getReferalLastName(),
                        ref.getEmail(),
                        ref.getJobId(),
                        ref.getCompanyId(),
                        ref.getUserId(),
                        ref.getUserEmail(),
                        is_job
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private DisposableSingleObserver<ReferAFriendResponse> referFriendObserver() {
        callback.onShowLoading();
        return new DisposableSingleObserver<ReferAFriendResponse>() {
            @Override
            public void onSuccess(ReferAFriendResponse response) {
                callback.onHideLoading();
                // success false shows the server's own error message, which can be null; transport
                // errors instead use the generic something-went-wrong text.
                if (response.getSuccess()) {
                    callback.isSuccessRefer(true, response.getData());
                } else {
                    callback.onErrorRefer(response.getErrorMsg());
                }

            }

            @Override
            public void onError(Throwable e) {
                callback.onHideLoading();
                callback.onErrorRefer(context.getString(R.string.something_went_wrong));
            }
        };
    }

    /**
     * The SMS variant sends the phone and also the email, in the same argument order as the email
     * variant with the phone placed after the email.
     */
    private Single<ReferAFriendResponse> referFriendPhoneObservable() {
        final String url = "https://api-host.example/api/refer-now/sms";
        return RetrofitClient.getRetrofitClient()
                .create(ApiEndpoint.class)
                .referAFriendSms(url,
                        ref.getFirstName(),
                        ref.getLastName(),
                        ref.getReferalFirstName(),
                        ref.getReferalLastName(),
                        ref.getEmail(),
                        ref.getPhone(),
                        ref.getJobId(),
                        ref.getCompanyId(),
                        ref.getUserId(),
                        ref.getUserEmail(),
                        is_job
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
