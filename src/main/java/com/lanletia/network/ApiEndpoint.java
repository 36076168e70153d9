/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one backend call onto a
 * verb, a path or caller-supplied URL, and a set of form fields, JSON bodies, multipart parts,
 * path segments or query parameters. Methods fall into two styles: older ones return RxJava Single
 * or Observable and take a full @Url string, while newer ones return a Retrofit Call with a fixed
 * path resolved against the base URL set when the Retrofit instance is built. Callers of Call
 * methods must run execute or enqueue themselves, while Rx methods fire when subscribed.
 */
package com.lanletia.network;

import com.google.gson.JsonObject;
import com.lanletia.applynow.ApplyJobResponse;
import com.lanletia.applynow.UpdateMemberResponse;
import com.lanletia.fragments.advance_search.GetCityStateResponse;
import com.lanletia.fragments.alerts_matches.presenter.JobAlertResponse;
import com.lanletia.fragments.alerts_matches.presenter.JobMatchListBody;
import com.lanletia.fragments.alerts_matches.presenter.JobMatchesBody;
import com.lanletia.fragments.application_status.ApplicationStatusResponse;
import com.lanletia.fragments.onboarding.presenter.AssignedPacketResponse;
import com.lanletia.fragments.onboarding.presenter.AuthenticationResponse;
import com.lanletia.fragments.onboarding.presenter.OnBoardingResponse;
import com.lanletia.fragments.onboarding.presenter.PlaidAuthResponse;
import com.lanletia.fragments.onboarding.presenter.PlaidCreateLinkTokenResponse;
import com.lanletia.jobmatches.JobMatchesResponse;
import com.lanletia.messages.MessagesResponse;
import com.lanletia.models.AppSettingsResponse;
import com.lanletia.models.ClientDashboardResponse;
import com.lanletia.models.Job;
import com.lanletia.models.JobCount;
import com.lanletia.models.JobSearchBody;
import com.lanletia.models.JobSubmissionResponse;
import com.lanletia.models.PrimaryInstitution;
import com.lanletia.models.ProfileSettingsResponse;
import com.lanletia.models.SuccessResponse;
import com.lanletia.models.UserResponse;
import com.lanletia.presenter.DateConfigResponse;
import com.lanletia.presenter.EmailVerifiedResponse;
import com.lanletia.presenter.JobSearchResponse;
import com.lanletia.presenter.LocationResponse;
import com.lanletia.presenter.ReferAFriendResponse;
import com.lanletia.presenter.SocialMediaResponse;
import com.lanletia.timesheet.presenter.AddTimeCardResponse;
import com.lanletia.timesheet.presenter.BodyUpdateTimeCard;
import com.lanletia.timesheet.presenter.CreateTimeSheetBody;
import com.lanletia.timesheet.presenter.CreateTimeSheetResponse;
import com.lanletia.timesheet.presenter.GetTimeSheetResponse;
import com.lanletia.timesheet.presenter.SyncDeletedTimeCardsBody;
import com.lanletia.timesheet.presenter.SyncTimeCardsBody;
import com.lanletia.timesheet.presenter.TimeRecordUsersBody;
import com.lanletia.timesheet.presenter.TimeRecordUsersResponse;
import com.lanletia.timesheet.presenter.TimeSheetSubmissionResponse;
import com.lanletia.timesheet.presenter.TimeSheetTimeRecordResponse;
import com.lanletia.timesheet.presenter.TimeSheetUserResponse;
import com.lanletia.timesheet.presenter.UpdateTimeCardResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime. The Single and Observable methods work only if
 * that Retrofit instance has an RxJava 2 call adapter registered. A Call object can run once, so a
 * retry needs clone().
 */
public interface ApiEndpoint {
    /**
     * Form-encoded POST to a caller-supplied URL. Each argument becomes one form field, and
     * Retrofit drops a field whose value is null rather than sending it empty.
     */
    @FormUrlEncoded
    @POST
    Single<UpdateMemberResponse> updateMember(@Url String url,
                                              @Field("first_name") String firstName,
                                              @Field("last_name") String lastName,
                                              @Field("email") String email,
                                              @Field("phone") String phone,
                                              @Field("platform") String platform,
                                              @Field("firebase_token") String firebaseToken,
                                              @Field("company_id") String companyId);

    @GET
    Single<DateConfigResponse> getDateConfig(@Url String url);

    @GET
    Single<MessagesResponse> getMessages(@Url String url);

    @GET
    Single<SocialMediaResponse> getSocialMediaLink(@Url String url);

    /**
     * Sends the referral as form fields. isJob is an int and goes out as its decimal text, for
     * example 1 becomes "1".
     */
    @FormUrlEncoded
    @POST
    Single<ReferAFriendResponse> referAFriendEmail(@Url String url,
                                                   @Field("first_name") String currentUserFirstName,
                                                   @Field("last_name") String currentUserLastName,
                                                   @Field("referal_first_name") String referForFirstName,
                                                   @Field("referal_last_name") String referForLastName,
                                                   @Field("email") String emailReferal,
                                                   @Field("job_id") String jobId,
                                                   @Field("company_id") String companyId,
                                                   @Field("user_id") String userId,
                                                   @Field("user_email") String userEmail,
                                                   @Field("is_job") int isJob);

    /**
     * Carries the same fields as referAFriendEmail plus "phone", so the two must be kept in step
     * when the referral payload changes.
     */
    @FormUrlEncoded
    @POST
    Single<ReferAFriendResponse> referAFriendSms(@Url String url,
                                                 @Field("first_name") String currentUserFirstName,
                                                 @Field("last_name") String currentUserLastName,
                                                 @Field("referal_first_name") String referForFirstName,
                                                 @Field("referal_last_name") String referForLastName,
                                                 @Field("email") String emailReferal,
                                                 @Field("phone") String phoneNumberSms,
                                                 @Field("job_id") String jobId,
                                                 @Field("company_id") String companyId,
                                                 @Field("user_id") String userId,
                                                 @Field("user_email") String userEmail,
                                                 @Field("is_job") int isJob);

    /**
     * The Observable emits the parsed list once and then completes. A non-2xx response arrives as
     * an error instead of an item.
     */
    @GET
    Observable<List<Job>> getJobs(@Url String url);

    @GET
    Single<JobCount> checkNewJobs(@Url String url);

    /**
     * The path literal ends in the same company identifier as Consts.COMPANY_ID but does not
     * reference it, so the two do not change together.
     */
    @GET("admin/company/count/resource1")
    Single<JobCount> getJobCount();

    @POST
    Single<JobSearchResponse> getSearchJobs(@Url String url, @Body HashMap<String, String> fields);

    @GET
    Single<UserResponse> getKeyWordCount(@Url String url);

    @GET
    Observable<List<ApplicationStatusResponse>> getApplicationStatus(@Url String url);

    /**
     * Retrofit substitutes userId into the path URL-encoded. A null value makes Retrofit throw
     * instead of building the request.
     */
    @GET("app/user/info/{user_id}")
    Call<UserResponse> getUserInfo(@Path("user_id") String userId);

    @POST("app/timerecord/timecard")
    Call<AddTimeCardResponse> addTimeCard(@Body HashMap<String, String> timeCardHashMap);

    /**
     * The email address is sent as a path segment, so Retrofit percent-encodes any characters not
     * allowed there.
     */
    @GET("app/timerecord/timesheet-user/{company_id}/{email}")
    Call<TimeSheetTimeRecordResponse> getCompanyLocation(@Path("company_id") String companyId, @Path(("email")) String email);

    @GET("app/timerecord/timesheets/{timesheet_user_id}")
    Call<GetTimeSheetResponse> getTimeSheets(@Path("timesheet_user_id") String timesheetUserId);

    @GET("app/timerecord/custom-ts-users/{manager_user_id}")
    Call<TimeSheetUserResponse> getTimeSheetUsers(@Path("manager_user_id") String managerUserId);

    /**
     * Multipart PUT. Each named RequestBody becomes a form-data part under its annotation name.
     * The unnamed file part must already carry its own Content-Disposition name, since Retrofit
     * adds none.
     */
    @Multipart
    @PUT("app/timerecord/timesheet")
    Call<TimeSheetSubmissionResponse> submitTimeSheet(@Part("comment") RequestBody comment,
                                                      @Part("location_id") RequestBody locationId,
                                                      @Part("user_id") RequestBody userId,
                                                      @Part("timesheet_id") RequestBody timesheetId,
                                                      @Part("status") RequestBody status,
                                                      @Part MultipartBody.Part file);

    @PUT("app/timerecord/timecard")
    Call<UpdateTimeCardResponse> updateTimeCard(@Body BodyUpdateTimeCard body);

    /**
     * Shares UpdateTimeCardResponse with updateTimeCard but targets the reset path and takes a
     * flat string map instead of a typed body.
     */
    @PUT("app/timerecord/timecard-reset")
    Call<UpdateTimeCardResponse> deleteTime(@Body HashMap<String, String> deletedTimes);

    @POST("app/timerecord/timesheet")
    Call<CreateTimeSheetResponse> createTimeSheet(@Body CreateTimeSheetBody body);

    /**
     * Combines a JSON body with a company path segment in one POST.
     */
    @POST("app/timerecord/users/{company_id}")
    Call<TimeRecordUsersResponse> getTimeRecordUsers(@Body TimeRecordUsersBody body, @Path("company_id") String companyId);

    /**
     * The boolean query parameter is written as the text "true" or "false" after the "?".
     */
    @GET("api/email_verified/{user_id}")
    Call<EmailVerifiedResponse> emailVerifyChecker(@Path("user_id") String userId, @Query("send_if_not") boolean sendUserALanleTiaEmail);

    @GET("api/citystate/{company_id}")
    Call<GetCityStateResponse> getCityStates(@Path("company_id") String company);

    @POST("api/analytics/log")
    Call<Object> referAFriendAnalyticLog(@Body HashMap<String, String> fields);

    @POST("app/addmember")
    Call<JsonObject> createUser(@Body HashMap<String, String> fields);

    /**
     * A null language causes Retrofit to omit the lang query parameter. The fields map is the
     * request body.
     */
    @POST("v2/mail/send")
    Call<ApplyJobResponse> applyJobNoResume(@Query("lang") String language,
                                            @Body HashMap<String, String> fields);

    @GET("api/location/{company_id}")
    Call<LocationResponse> getLocations(@Path("company_id") String company);

    @GET("api/job-submission/{company_id}")
    Call<JobSubmissionResponse> getJobSubmission(@Path("company_id") String company, @Query("lang") String language);

    @GET("api/onboarding/assign/packets/{user_id}")
    Call<AssignedPacketResponse> getAssignedPackets(@Path("user_id") String user);

    @GET("api/onboarding/authenticated/url/{workflow_instance_id}/{step_id}")
    Call<AuthenticationResponse> getOnBoardingAuthentication(@Path("workflow_instance_id") String workflowId, @Path("step_id") String documentId);


    @GET("api/onboarding/{company_id}/{user_id}")
    Call<OnBoardingResponse> getOnBoarding(@Path("company_id") String company, @Path("user_id") String userId);

    @GET("app/get-primary-institution/{routing_number}")
    Call<PrimaryInstitution> getPrimaryInstitution(@Path("routing_number") String routingNumber);

    @GET("app/timerecord/timesheets/{timesheet_user_id}?showArchives=true")
    Call<GetTimeSheetResponse> getArchives(@Path("timesheet_user_id") String timesheetUserId, @Query("page") int page, @Query("limit") int limit);

    @GET("api/app/settings/{company_id}")
    Call<AppSettingsResponse> getAppSettings(@Path("company_id") String company_id);

    /**
     * Each account field is its own named text part. The attachment goes last as a pre-built part.
     */
    @Multipart
    @POST("api/onboarding/save/form/direct-deposit")
    Call<SuccessResponse> saveDirectDepositForm(@Part("account_name") RequestBody account_name, @Part("account_number") RequestBody account_number, @Part("account_type") RequestBody account_type, @Part("routing_number") RequestBody routing_number, @Part("bank_name") RequestBody bank_name, @Part("ssn") RequestBody SSN, @Part("company_id") RequestBody designated_company, @Part("user_id") RequestBody for_user,
                                                @Part MultipartBody.Part attachment);

    /**
     * Takes no arguments, so the request is fully fixed by the path.
     */
    @GET("api/plaid/create-link-token")
    Call<PlaidCreateLinkTokenResponse> plaidCreateLinkToken();

    @POST("api/plaid/set-access-token")
    Call<PlaidAuthResponse> plaidSetAccessToken(@Body HashMap<String, String> body);

    @POST("app/timerecord/timecard/comment")
    Call<SuccessResponse> writeComment(@Body HashMap<String, String> body);

    @DELETE("app/timerecord/timecard/{timecard_id}")
    Call<SuccessResponse> deleteTimeCard(@Path("timecard_id") String timecardId);

    /**
     * Paths that start with "/" resolve from the host root, so any path segments in the base URL
     * are dropped for this call and the other slash-prefixed ones below.
     */
    @POST("/api/user/matches")
    Call<JobAlertResponse> getJobMatches(@Body JobMatchesBody body);

    @GET("/api/jobs/read/{user_id}/{jobId}")
    Call<SuccessResponse> setJobAsRead(@Path("user_id") String userId, @Path("jobId") String jobId);

    @POST("/api/jobs/search")
    Call<JobAlertResponse> searchJobs(@Body JobSearchBody jobSearchBody);

    /**
     * Call<Object> leaves the response untyped: the converter chooses a generic representation,
     * and callers must inspect its shape themselves.
     */
    @POST("api/jobs/matches")
    Call<Object> getMatchesCount(@Body JobMatchListBody jobMatchListBody);

    @GET
    Single<JobMatchesResponse> getJobMatchList(@Url String url);

    @GET
    Single<JobCount> getMatchCount(@Url String url);

    @DELETE("app/timerecord/timesheet/{timesheet_id}")
    Call<SuccessResponse> deleteTimeSheet(@Path("timesheet_id") String timesheetId);

    /**
     * Starts with "/", unlike the older timecard paths, so it is resolved from the host root.
     */
    @PUT("/app/timerecord/timecard/v2")
    Call<UpdateTimeCardResponse> syncInsertUpdateTimeCards(@Body SyncTimeCardsBody body);

    @PUT("/app/timerecord/timecard-reset/v2")
    Call<UpdateTimeCardResponse> syncDeletedTimeCards(@Body SyncDeletedTimeCardsBody syncTimeCards);

    @GET("api/user/profile/settings/{company_id}")
    Call<ProfileSettingsResponse> getProfileSettings(@Path("company_id") String companyId);

    @GET("app/client-dashboard/{company_id}/{email}")
    Call<ClientDashboardResponse> clientDashboard(@Path("company_id") String companyId, @Path("email") String email);

    /**
     * Returns the raw Gson JsonObject, so callers read fields by name with no model class checking
     * them.
     */
    @GET("api/career-resources/icon/{company_id}")
    Call<JsonObject> careerResourceIcon(@Path("company_id") String companyId);

    @GET("api/config-settings/apply-link/{company_id}")
    Call<JsonObject> getApplyLinkConfigSettings(@Path("company_id") String companyId);
}
