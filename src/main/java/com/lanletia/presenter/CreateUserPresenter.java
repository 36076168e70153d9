/*
 * Registers a new user on the server and stores the returned user ID in preferences. The
 * constructor builds a form map with blank profile fields, the platform tag, the stored Firebase
 * token and the given argument. It then enqueues a Retrofit createUser call and reports the result
 * to a listener. On success the ID is saved before onSuccessCreateUser fires. Every failure
 * message after the request starts is prefixed with "Creating user = ", except the non-200 case,
 * which uses a fixed sentence.
 */
package com.lanletia.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateUserPresenter {

    public CreateUserPresenter(final Context context, String keywords, final OnCreateUserListener listener){
        if(BasicUtils.isNetworkAvailable(context)){
            String firebaseToken = PreferenceHelper.getInstance(context).getString("com.lanletia.helpers.FIREBASE_TOKEN.resource1");
            // Logs only whether a token exists, never its value.
            Log.d("create_user", "FB TOKEN present = "+(firebaseToken != null && !firebaseToken.isEmpty()));
            HashMap<String, String> fields = new HashMap<>();
            // These profile keys are always sent as empty strings; the server fills them in later,
            // if at all.
            fields.put("first_name", "");
            fields.put("last_name", "");
            fields.put("emailIntent", "");
            fields.put("password", "");
            fields.put("resume", "");
            fields.put("keywords", "");
            fields.put("platform","android");
            fields.put("firebase_token", firebaseToken);
            // The keywords argument is sent as location_id, while the keywords key itself stays
            // empty.
            fields.put("location_id", keywords);
            fields.put("company_id", "resource1");
            Call<JsonObject> call = RetrofitRequest.getInstance(context).getApi().createUser(fields);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if(response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                        String res = new Gson().toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            if(jsonObject.optBoolean("success")) {
                                // A missing or non-string user_id makes getString throw, which the
                                // catch reports as a failure carrying the exception message.
                                String userID = jsonObject.getString("user_id");
                                // Saved through the AppController instance rather than the context
                                // passed in, using a key in the same style as the token key read
                                // above.
                                PreferenceHelper.getInstance(AppController.getInstance()).save("com.lanletia.helpers.USER_ID.resource1", userID);
                                listener.onSuccessCreateUser();
                            }
                            else
                                listener.onFailedCreateUser( "Creating user = "+context.getString(R.string.something_went_wrong));
                        }
                        catch (JSONException e){
                            listener.onFailedCreateUser("Creating user = "+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    else
                        listener.onFailedCreateUser("Something went wrong while creating the user profile");
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    listener.onFailedCreateUser("Creating user = "+t.getMessage());
                }
            });
        }
        else
            listener.onFailedCreateUser(context.getString(R.string.no_internet_connection));
    }

    public interface OnCreateUserListener{
        void onSuccessCreateUser();
        void onFailedCreateUser(String response);
    }
}
