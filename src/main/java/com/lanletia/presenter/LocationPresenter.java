/*
 * Loads the company's location settings, stores whether nearest jobs are shown, and passes the
 * company to a listener. getLocation takes the application context from AppController, so callers
 * need not hold a Context; the request runs asynchronously and the listener is called from the
 * Retrofit callback.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.Company;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationPresenter {
    public interface LocationPresenterListener{
        void onSuccessGetLocation(Company company);
        void onFailedGetLocation(String message);
    }

    /**
     * Any failure, whether no network, a non-200 code, a null body, success false or a transport
     * error, ends in onFailedGetLocation; only the no-network case has its own message.
     */
    public void getLocation(LocationPresenterListener listener){
        Context context = AppController.getInstance();
        if(BasicUtils.isNetworkAvailable(context)){
            RetrofitRequest retrofitRequest = RetrofitRequest.getInstance(context);
            Call<LocationResponse> call = retrofitRequest.getApi().getLocations("resource1");
            call.enqueue(new Callback<LocationResponse>() {
                @Override
                public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                    // success must be true as well as the 200 code and non-null body before the
                    // company is read.
                    if(response.code() == 200 && response.body() != null){
                        if(response.body().getSuccess()){
                            Company company = response.body().getCompany();
                            // A company that stops showing nearest jobs also turns off the
                            // user's "nearest office" choice.
                            PreferenceHelper.getInstance(context).save("IS_SHOW_NEAREST_JOB", company.isShowNearestJob());
                            if(!company.isShowNearestJob())
                                PreferenceHelper.getInstance(context).save("nearest_office", false);
                            // The listener gets the company once the preferences are saved.
                            listener.onSuccessGetLocation(company);
                        }else
                            listener.onFailedGetLocation(context.getString(R.string.something_went_wrong));
                    }else
                        listener.onFailedGetLocation(context.getString(R.string.something_went_wrong));
                }

                @Override
                public void onFailure(Call<LocationResponse> call, Throwable t) {
                    // The throwable is ignored here; callers only see the generic text.
                    listener.onFailedGetLocation(context.getString(R.string.something_went_wrong));
                }
            });
        }else
            listener.onFailedGetLocation(context.getString(R.string.no_internet_connection));
    }
}
