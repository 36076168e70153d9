/*
 * Loads the client dashboard for one user ID and passes it to a listener, all from the
 * constructor. Offline callers get the separate onNoInternetConnection callback rather than a
 * failure message. This lets the listener tell a missing network apart from a server or transport
 * error.
 */
package com.lanletia.presenter;

import android.content.Context;
import android.util.Log;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.ClientDashboard;
import com.lanletia.models.ClientDashboardResponse;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientDashboardPresenter {

    private static final String TAG = "ClientDashboardPresente";
    public ClientDashboardPresenter(final Context context, String userID, final OnGetClientDashboardListener onGetClientDashboardListener){
        if(BasicUtils.isNetworkAvailable(context)){
            Log.d(TAG, "Calling client dashboard API: ");
            RetrofitRequest.getInstance(context).getApi().clientDashboard("resource1", userID).enqueue(new Callback<ClientDashboardResponse>() {
                @Override
                public void onResponse(Call<ClientDashboardResponse> call, Response<ClientDashboardResponse> response) {
                    // Success needs HTTP 200, a body and the body's own success flag; if any is
                    // missing, the listener gets the generic localized error string.
                    if(response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().getSuccess()){
                        onGetClientDashboardListener.onSuccessGetClientDashboard(response.body().getClientDashboard());
                    }
                    else
                        onGetClientDashboardListener.onFailedGetClientDashboard(context.getString(R.string.something_went_wrong));
                }

                @Override
                public void onFailure(Call<ClientDashboardResponse> call, Throwable e) {
                    // A timeout is only logged differently; in both cases the listener still
                    // receives the exception's message, which may be null.
                    if(e instanceof SocketTimeoutException){
                        Log.d(TAG, "onFailure: socket time out exception");
                    }
                    else
                        Log.d(TAG, "onFailure: "+e.getMessage());

                    onGetClientDashboardListener.onFailedGetClientDashboard(e.getMessage());
                }
            });
        }
        else
            onGetClientDashboardListener.onNoInternetConnection();
    }

    public interface OnGetClientDashboardListener{
        void onSuccessGetClientDashboard(ClientDashboard clientDashboard);
        void onNoInternetConnection();
        void onFailedGetClientDashboard(String message);
    }
}
