/*
 * Fetches the URL of the career resource icon and reports it, or a bare failure, to a listener.
 * All work happens in the constructor: it checks the network, enqueues one Retrofit call, and
 * converts the Gson body to an org.json object to read the success flag and data.icon_url. Every
 * outcome ends in exactly one listener call: offline, a non-200 status, a transport error, a false
 * success flag or a malformed body.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CareerResourceIconPresenter {

    public CareerResourceIconPresenter(final Context context, final OnGetCareerResourceIconListener listener){
        if(BasicUtils.isNetworkAvailable(context)){
            Call<JsonObject> call = RetrofitRequest.getInstance(context).getApi().careerResourceIcon("resource1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                        String responseString = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // optBoolean treats a missing or non-boolean success field as false,
                            // which routes to the failure callback.
                            if(jsonObject.optBoolean("success")) {
                                // getJSONObject throws when data is absent or not an object, and
                                // the catch turns that into a failure. optString returns an empty
                                // string for a missing icon_url, so success can deliver an empty
                                // URL.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String iconURL = dataObject.optString("icon_url");
                                listener.onSuccessGetCareerResourceIcon(iconURL);
                            }
                            else
                                listener.onFailedGetCareerResourceIcon();
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                            listener.onFailedGetCareerResourceIcon();
                        }
                    }
                    else
                        listener.onFailedGetCareerResourceIcon();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable e) {
                    listener.onFailedGetCareerResourceIcon();
                }
            });
        }
        else
            listener.onFailedGetCareerResourceIcon();
    }

    public interface OnGetCareerResourceIconListener{
        void onSuccessGetCareerResourceIcon(String iconURL);
        void onFailedGetCareerResourceIcon();
    }
}
