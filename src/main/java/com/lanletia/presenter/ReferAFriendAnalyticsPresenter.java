/*
 * Logs a refer-a-friend analytics event for one job key and tells a listener whether the server
 * accepted it. The constructor sends the request at once: a map of company_id and key, then a raw
 * Call whose body is turned back into JSON to read its success flag.
 */
package com.lanletia.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferAFriendAnalyticsPresenter {
    private Context context;

    public interface OnReferAFriendAnalyticListener{
        void onSuccessCallReferAFriendAnalytic();
        void onFailedCallReferAFriendAnalytic(String errorMessage);
    }

    public ReferAFriendAnalyticsPresenter(Context context, String job_id, OnReferAFriendAnalyticListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedCallReferAFriendAnalytic(context.getString(R.string.no_internet_connection));
            return;
        }

        // job_id goes in under "key"; a null job_id is stored as-is, since HashMap accepts null
        // values.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("company_id", "resource1");
        stringHashMap.put("key", job_id);

        Call call = RetrofitRequest.getInstance(context)
                .getApi().referAFriendAnalyticLog(stringHashMap);
        // The Call is untyped, so the body's class is not known here; re-serializing it with Gson
        // and parsing it with JSONObject gives uniform access to the "success" field.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(response.code() == 200 && response.body() != null){
                    String resp = new Gson().toJson(response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // A missing "success" entry makes getBoolean throw; the catch only prints
                        // the stack trace, and neither listener method is called in that case.
                        if(jsonObject.getBoolean("success"))
                            listener.onSuccessCallReferAFriendAnalytic();
                        else
                            listener.onFailedCallReferAFriendAnalytic("False response from the API");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else
                    listener.onFailedCallReferAFriendAnalytic(context.getString(R.string.something_went_wrong));
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                listener.onFailedCallReferAFriendAnalytic(t.getMessage());
            }
        });
    }
}
