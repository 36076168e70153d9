/*
 * Loads the state and city lists for a tag as soon as it is constructed and reports the outcome
 * through exactly one OnGetCityStatesListener call. Without a network the failure callback runs at
 * once, inside the constructor; otherwise a Retrofit request is enqueued and the callback runs
 * when it completes.
 */
package com.lanletia.fragments.advance_search;

import android.content.Context;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCityStatesPresenter {

    public GetCityStatesPresenter(Context context, String tag, OnGetCityStatesListener getCityStatesListener) {
        if (!BasicUtils.isNetworkAvailable(context))
            getCityStatesListener.onFailedGetCityStates(context.getString(R.string.no_internet_connection));
        else {
            Call<GetCityStateResponse> getCityStateResponseCall = RetrofitRequest.getInstance(context).getApi().getCityStates(tag);
            getCityStateResponseCall.enqueue(new Callback<GetCityStateResponse>() {
                @Override
                public void onResponse(Call<GetCityStateResponse> call, Response<GetCityStateResponse> response) {
                    // Only HTTP 200 with a non-null body whose success flag is true counts as
                    // success; any other status, including other 2xx codes, reports the generic
                    // error string.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getSuccess()) {
                            getCityStatesListener.onSuccessGetCityStates(response.body().getState(), response.body().getCity());
                        } else {
                            getCityStatesListener.onFailedGetCityStates(context.getString(R.string.something_went_wrong));
                        }
                    } else {
                        getCityStatesListener.onFailedGetCityStates(context.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<GetCityStateResponse> call, Throwable t) {
                    // Transport failures pass the throwable's message, which can be null.
                    getCityStatesListener.onFailedGetCityStates(t.getMessage());
                }
            });
        }
    }

    public interface OnGetCityStatesListener {
        void onSuccessGetCityStates(List<String> states, List<String> cities);

        void onFailedGetCityStates(String message);
    }
}
