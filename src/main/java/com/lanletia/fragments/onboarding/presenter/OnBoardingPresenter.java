/*
 * Wraps the onboarding and Plaid backend calls, and each reports its outcome through its own
 * listener interface. Every request method first checks the network. When the network is
 * unavailable, it calls the failure callback at once with the no-connection text and sends
 * nothing. Otherwise it enqueues a Retrofit call and calls exactly one listener method when the
 * response or failure arrives. A response is considered only when the HTTP code is 200 and a body
 * is present, and each method then applies its own success test. The user is read from the local
 * database once, at construction, and the onboarding and packet calls use its id.
 */
package com.lanletia.fragments.onboarding.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.AssignedPackets;
import com.lanletia.models.PlaidAuth;
import com.lanletia.models.PrimaryInstitution;
import com.lanletia.models.SuccessResponse;
import com.lanletia.models.User;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnBoardingPresenter {

    private Context context;
    private User user;

    public OnBoardingPresenter(Context context){
        this.context = context;
        user = AppController.getInstance().getDBAccess().getUser();
    }


    public void getOnBoarding(GetOnBoardingListener getOnBoardingListener) {
        // This failure is synchronous: the listener runs before this method returns, on the
        // caller's thread.
        if(!BasicUtils.isNetworkAvailable(context)) {
            getOnBoardingListener.onFailedGetOnBoarding(context.getString(R.string.no_internet_connection));
            return;
        }

        // Success needs HTTP 200, a body, and the body's success flag. The whole response object
        // goes to the listener, not just its data.
        RetrofitRequest.getInstance(context).getApi().getOnBoarding("resource1", user.getUserID()).enqueue(new Callback<OnBoardingResponse>() {
            @Override
            public void onResponse(@NonNull Call<OnBoardingResponse> call, @NonNull Response<OnBoardingResponse> response) {

                if(response.code() == 200 && response.body() != null) {
                    if(response.body().getSuccess()) {
                        getOnBoardingListener.onSuccessGetOnBoarding(response.body());
                    }else{
                        getOnBoardingListener.onFailedGetOnBoarding(context.getString(R.string.something_went_wrong));
                    }
                }else{
                    getOnBoardingListener.onFailedGetOnBoarding(context.getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(@NonNull Call<OnBoardingResponse> call, @NonNull Throwable t) {
                // Network and conversion errors both end here and get the generic text, and the
                // throwable is not passed on.
                getOnBoardingListener.onFailedGetOnBoarding(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public void getAssignedPackets(GetAssignedPacketsListener getAssignedPacketsListener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            getAssignedPacketsListener.onFailedGetAssignedPackets(context.getString(R.string.no_internet_connection));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().getAssignedPackets(user.getUserID()).enqueue(new Callback<AssignedPacketResponse>() {
            @Override
            public void onResponse(@NonNull Call<AssignedPacketResponse> call, @NonNull Response<AssignedPacketResponse> response) {

                if(response.code() == 200 & response.body() != null) {

                    if(response.body().getSuccess()) {
                        // On success, only the body's data list is passed to the listener.
                        getAssignedPacketsListener.onSuccessGetAssignedPackets(response.body().getData());
                    }else{
                        getAssignedPacketsListener.onFailedGetAssignedPackets(context.getString(R.string.something_went_wrong));
                    }

                }else{
                    getAssignedPacketsListener.onFailedGetAssignedPackets(context.getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(@NonNull Call<AssignedPacketResponse> call, @NonNull Throwable t) {
                getAssignedPacketsListener.onFailedGetAssignedPackets(context.getString(R.string.something_went_wrong));
            }
        });
    }

/**
 * Passes the full web form url to the listener.
 * */
    public void getAuthentication(AssignedPackets data, GetAuthenticationListener getAuthenticationListener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            getAuthenticationListener.onFailedGetAuth(context.getString(R.string.no_internet_connection));
            return;
        }

        // The packet's workflow instance id and step id select which step's form is requested.
        RetrofitRequest.getInstance(context).getApi().getOnBoardingAuthentication(data.getWorkflowInstanceId(), data.getStepId()).enqueue(new Callback<AuthenticationResponse>() {
            @Override
            public void onResponse(@NonNull Call<AuthenticationResponse> call, @NonNull Response<AuthenticationResponse> response) {

                if(response.code() == 200 && response.body() != null) {

                    if(response.body().getSuccess()) {
                        // The form URL is delivered through the listener method whose parameter is
                        // named token.
                        getAuthenticationListener.onSuccessGetAuth(response.body().getFormUrl());
                    }else{
                        String msg = response.body().getMsg();

                        // The server's message is preferred. A null or empty one falls back to the
                        // generic text, so this path never passes an empty message.
                        if(msg == null || msg.isEmpty()) {
                            msg = context.getString(R.string.something_went_wrong);
                        }

                        getAuthenticationListener.onFailedGetAuth(msg);
                    }

                }else{
                    getAuthenticationListener.onFailedGetAuth(context.getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(@NonNull Call<AuthenticationResponse> call, @NonNull Throwable t) {
                getAuthenticationListener.onFailedGetAuth(context.getString(R.string.something_went_wrong));
            }
        });

    }

    /**
     *
     * Passes the generated link token to the listener.
     * */

    public void createLinkToken(OnCreateLinkTokenListener onCreateLinkTokenListener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            onCreateLinkTokenListener.onFailedCreateToken(context.getString(R.string.no_internet_connection));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().plaidCreateLinkToken().enqueue(new Callback<PlaidCreateLinkTokenResponse>() {
            @Override
            public void onResponse(@NonNull Call<PlaidCreateLinkTokenResponse> call, @NonNull Response<PlaidCreateLinkTokenResponse> response) {

                if(response.code() == 200 && response.body() != null) {
                    PlaidCreateLinkTokenResponse res = response.body();
                    // Two status checks apply: the HTTP code and the status code inside the body
                    // must both be 200. Example: HTTP 200 with a body status of 400 reports the
                    // generic failure.
                    if(res.getStatusCode() == 200) {
                        onCreateLinkTokenListener.onSuccessCreateToken(res.getLinkToken());
                    }else{
                        onCreateLinkTokenListener.onFailedCreateToken(context.getString(R.string.something_went_wrong));
                    }

                }else{
                    onCreateLinkTokenListener.onFailedCreateToken(context.getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(@NonNull Call<PlaidCreateLinkTokenResponse> call, @NonNull Throwable t) {
                onCreateLinkTokenListener.onFailedCreateToken(context.getString(R.string.something_went_wrong));
            }
        });

    }

    public void getPlaidAccessToken(String public_token, OnGetAccessTokenListener onGetAccessTokenListener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            onGetAccessTokenListener.onFailedGetAccessToken(context.getString(R.string.no_internet_connection));
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        // The public token is sent as a single-entry map under the key public_token.
        param.put("public_token", public_token);

        RetrofitRequest.getInstance(context).getApi().plaidSetAccessToken(param).enqueue(new Callback<PlaidAuthResponse>() {
            @Override
            public void onResponse(@NonNull Call<PlaidAuthResponse> call, @NonNull Response<PlaidAuthResponse> response) {

                if(response.code() == 200 && response.body() != null) {
                    int statusCode = response.body().getStatusCode();

                    // Success is decided by whether the auth object is present, not by the status
                    // code. A response that carries auth is accepted whatever its status code.
                    if(response.body().getAuth() != null) {
                        // put identity in the PlaidAuth (Auth) model
                        String identity =  response.body().getIdentity();
                        // Identity arrives at the top level of the response and is copied into the
                        // auth model so that it travels with it. DepositFormAccountsFragment later
                        // forwards it as "identity".
                        response.body().getAuth().setIdentity(identity);

                        onGetAccessTokenListener.onSuccessGetAccessToken(response.body().getAuth());
                    }else{

                        // Without auth, a non-zero status code passes the server's error message
                        // on, and zero gives the generic text. Example: status 400 passes
                        // getErrorMessage(), while status 0 passes something_went_wrong.
                        if(statusCode != 0) {
                            onGetAccessTokenListener.onFailedGetAccessToken(response.body().getErrorMessage());
                        }else{
                            onGetAccessTokenListener.onFailedGetAccessToken(context.getString(R.string.something_went_wrong));
                        }

                    }
                }else{
                    onGetAccessTokenListener.onFailedGetAccessToken(context.getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(@NonNull Call<PlaidAuthResponse> call, @NonNull Throwable t) {
                onGetAccessTokenListener.onFailedGetAccessToken(context.getString(R.string.something_went_wrong));
            }
        });

    }

    public void saveDirectDepositForm(SaveDirectDepositFormBody body, OnSaveDirectDepositFormListener directDepositFormListener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            directDepositFormListener.onFailedSaveForm(context.getString(R.string.no_internet_connection));
            return;
        }

        // The nine fields are passed by position, so their order must match the parameter order of
        // the API method.
        RetrofitRequest.getInstance(context).getApi().saveDirectDepositForm(
                body.getAccountName(),
                body.getAccountNumber(),
                body.getAccountType(),
                body.getRoutingNumber(),
                body.getBankName(),
                body.getSocialSecurityNumber(),
                body.getCompanyId(),
                body.getUserId(),
                body.getSignature()
                ).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(@NonNull Call<SuccessResponse> call, @NonNull Response<SuccessResponse> response) {
                if(response.code() == 200 && response.body() != null) {
                    // Any body that is not a success gets the generic text, and the server's
                    // message is not read.
                    if(response.body().isSuccess()) {
                        directDepositFormListener.onSuccessSaved();
                    }else{
                        directDepositFormListener.onFailedSaveForm(context.getString(R.string.something_went_wrong));
                    }
                }else{
                    directDepositFormListener.onFailedSaveForm(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SuccessResponse> call, @NonNull Throwable t) {
                directDepositFormListener.onFailedSaveForm(context.getString(R.string.something_went_wrong));
            }
        });

    }

    /**
     @param routingNumber routing number to look up
     @param onRoutingNumberCheckerListener to return the value of the request.
    * */
    public void routingNumberChecker(String routingNumber, RoutingNumberCheckerListener onRoutingNumberCheckerListener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            onRoutingNumberCheckerListener.onFailedChecking(context.getString(R.string.no_internet_connection));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().getPrimaryInstitution(routingNumber).enqueue(new Callback<PrimaryInstitution>() {
            @Override
            public void onResponse(@NonNull Call<PrimaryInstitution> call, @NonNull Response<PrimaryInstitution> response) {

                // There are three outcomes. A valid routing number yields the institution name. A
                // success flag of false sends the server's message to onInvalidInstitution. HTTP
                // and transport problems go to onFailedChecking.
                if(response.code() == 200 && response.body() != null) {

                    if(response.body().getSuccess()) {
                        onRoutingNumberCheckerListener.onSuccessChecking(response.body().getInstitutionName());
                    }else{
                        onRoutingNumberCheckerListener.onInvalidInstitution(response.body().getMessage());
                    }

                }else{
                    onRoutingNumberCheckerListener.onFailedChecking(context.getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(@NonNull Call<PrimaryInstitution> call, @NonNull Throwable t) {
                onRoutingNumberCheckerListener.onFailedChecking(context.getString(R.string.something_went_wrong));
            }
        });

    }


    /**
     * Receives the whole onboarding response on success.
     */
    public interface GetOnBoardingListener {
        void onSuccessGetOnBoarding(OnBoardingResponse data);
        void onFailedGetOnBoarding(String msg);
    }


    public interface GetAssignedPacketsListener {
        void onSuccessGetAssignedPackets(List<AssignedPackets> data);
        void onFailedGetAssignedPackets(String msg);
    }

    /**
     * onSuccessGetAuth receives the form URL from getAuthentication, despite its parameter name.
     */
    public interface GetAuthenticationListener {
        void onSuccessGetAuth(String token);
        void onFailedGetAuth(String msg);
    }

    public interface OnCreateLinkTokenListener {
        void onSuccessCreateToken(String link_token);
        void onFailedCreateToken(String msg);
    }

    /**
     * Receives the PlaidAuth with its identity already copied in.
     */
    public interface OnGetAccessTokenListener {
        void onSuccessGetAccessToken(PlaidAuth data);
        void onFailedGetAccessToken(String msg);
    }

    public interface OnSaveDirectDepositFormListener {
        void onSuccessSaved();
        void onFailedSaveForm(String msg);
    }

    /**
     * Tells apart a lookup that ran but found no valid institution from one that could not
     * complete.
     */
    public interface RoutingNumberCheckerListener {
        void onSuccessChecking(String institutionName);
        void onInvalidInstitution(String msg);
        void onFailedChecking(String msg);
    }

}
