/*
 * Asks the server whether job applications should use an apply link and whether a resume is
 * required, and hands both answers to a listener. The caller constructs it with a Context, which
 * is also used to load error strings from resources, and then calls callApplyLinkConfig with the
 * listener. Offline callers and non-200 or empty responses get a failure message.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLinkConfigSettingsPresenter {

    private Context context;

    public ApplyLinkConfigSettingsPresenter(Context context){
        this.context = context;
    }

    public void callApplyLinkConfig(final OnApplyLinkConfigSettingsListener listener){
        if(BasicUtils.isNetworkAvailable(context)){
            Call<JsonObject> call = RetrofitRequest.getInstance(context).getApi().getApplyLinkConfigSettings("resource1");
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                        // The Gson tree is written back to a string and reparsed with org.json so
                        // that the has, getBoolean and optBoolean checks below can be applied.
                        String responseString = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // An absent use_apply_link is reported as false. A present value that
                            // is neither a boolean nor the text true or false makes getBoolean
                            // throw, which lands in the catch.
                            if(jsonObject.has("use_apply_link"))
                                listener.onSuccessGetApplyLinkConfigSettings(jsonObject.getBoolean("use_apply_link"));
                            else
                                listener.onSuccessGetApplyLinkConfigSettings(false);

                            // The resume callback fires only when the key exists and always after
                            // the apply-link callback; optBoolean yields false for a non-boolean
                            // value.
                            if (jsonObject.has("required_resume"))
                                listener.onGetRequiredResume(jsonObject.optBoolean("required_resume"));
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    else
                        listener.onFailedGetApplyLinkConfigSettings(context.getString(R.string.something_went_wrong));
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable e) {
                    listener.onFailedGetApplyLinkConfigSettings(e.getMessage());
                }
            });
        }
        else
            listener.onFailedGetApplyLinkConfigSettings(context.getString(R.string.no_internet_connection));
    }

    public interface OnApplyLinkConfigSettingsListener{
        void onSuccessGetApplyLinkConfigSettings(boolean isUseApplyLink);
        void onGetRequiredResume(boolean isResume);
        void onFailedGetApplyLinkConfigSettings(String response);
    }
}
