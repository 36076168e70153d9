/*
 * Requests the list of profile-settings fields and hands it to a listener; the request starts in
 * the constructor, so creating an instance is the call. Results arrive asynchronously through the
 * Retrofit callback.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.ProfileSettingsField;
import com.lanletia.models.ProfileSettingsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSettingsPresenter {
    public interface OnGetProfileSettingsListener{
        void onSuccessGetProfileSettings(List<ProfileSettingsField> fields);
        void onFailedGetProfileSettings(String message);
    }

    public ProfileSettingsPresenter(Context context, OnGetProfileSettingsListener listener) {
        // No network fails immediately with the no-connection text and skips the request.
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedGetProfileSettings(context.getString(R.string.no_internet_connection));
            return;
        }

        RetrofitRequest retrofitRequest = RetrofitRequest.getInstance(context);
        Call<ProfileSettingsResponse> call = retrofitRequest.getApi().getProfileSettings("resource1");
        call.enqueue(new Callback<ProfileSettingsResponse>() {
            @Override
            public void onResponse(Call<ProfileSettingsResponse> call, Response<ProfileSettingsResponse> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getSuccess()){
                        // A successful reply with null data is treated as a failure with a fixed
                        // English message; non-null data passes its field list on, and that list
                        // itself is not checked for null or empty.
                        if(response.body().getData() != null)
                            listener.onSuccessGetProfileSettings(response.body().getData().getFields());
                        else
                            listener.onFailedGetProfileSettings("Profile settings data is empty!");
                    }else
                        listener.onFailedGetProfileSettings(context.getString(R.string.something_went_wrong));
                }else
                    listener.onFailedGetProfileSettings(context.getString(R.string.something_went_wrong));
            }

            @Override
            public void onFailure(Call<ProfileSettingsResponse> call, Throwable t) {
                // Transport errors forward the throwable's message, unlike the localized texts
                // used for bad responses.
                listener.onFailedGetProfileSettings(t.getMessage());
            }
        });
    }
}
