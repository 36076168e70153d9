/*
 * Wraps the timesheet and time card server calls behind listener callbacks for the screens that
 * use them. Each request method first checks network availability, then enqueues one asynchronous
 * Retrofit call through RetrofitRequest and maps the outcome to exactly one success or failure
 * callback on its listener interface. The stored context supplies both the Retrofit instance and
 * the localized error strings, and the user is read from the local database once, at construction.
 * getTimeSheets also filters the fetched sheets by the caller's locations and regroups them by
 * status before handing them on.
 */
package com.lanletia.timesheet.presenter;

import android.content.Context;
import android.util.Log;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.CreateTimeSheetData;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.SuccessResponse;
import com.lanletia.models.TimeSheet;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.models.TimeSheetSubmissionData;
import com.lanletia.models.TimeSheetUser;
import com.lanletia.models.User;

import java.io.File;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSheetPresenter {

    /**
     * Log tag, used only by the debug dump in updateTimeCardPresenter.
     */
    private static final String TAG = "TimeSheetPresenter";

    /**
     * Held for the presenter's lifetime and used for the network check,
     * RetrofitRequest.getInstance and getString on every failure path, including inside callbacks
     * that run after the call returns.
     */
    private Context context;
    /**
     * Snapshot taken in the constructor and never refreshed, so a presenter created before the
     * user is stored keeps null here; only getTimeSheetCompanyLocation reads it.
     */
    private User user;


    /**
     * The database read happens here, synchronously, so the user that getTimeSheetCompanyLocation
     * later sends is whichever one was stored when this presenter was built.
     */
    public TimeSheetPresenter(Context context) {
        this.context = context;
        user = AppController.getInstance().getDBAccess().getUser();
    }

    /**
     * Loads the current user's time record (a TimeSheet) keyed by the cached user's email, and
     * delivers it or a failure reason to the listener.
     */
    public void getTimeSheetCompanyLocation(OnGetTimeRecordListener listener) {
        // When offline the listener is called synchronously, before this method returns, and no
        // request is made; the same holds for every request method below.
        if(!BasicUtils.isNetworkAvailable(context)){
            listener.onFailedGetTimeRecord(context.getString(R.string.something_went_wrong));
            return;
        }

        // Guards the email argument: a missing user, a null email or an empty one fails
        // immediately with the literal reason "null data" rather than the localized string used
        // elsewhere.
        if(user == null || user.getEmail() == null || user.getEmail().isEmpty()) {
            listener.onFailedGetTimeRecord("null data");
            return;
        }
        // The fixed first argument goes to the API as given, together with the cached user's
        // email; Retrofit's enqueue returns at once and the callback arrives later, on the main
        // thread on Android by default.
        RetrofitRequest.getInstance(context).getApi().getCompanyLocation("resource1", user.getEmail()).enqueue(new Callback<TimeSheetTimeRecordResponse>() {
            @Override
            public void onResponse(Call<TimeSheetTimeRecordResponse> call, Response<TimeSheetTimeRecordResponse> response) {

                // Only status 200 counts: any other code, including other 2xx codes, a missing
                // body or a false success flag goes to the failure callback with the generic
                // message.
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()){
                    listener.onSuccessGetTimeRecord(response.body().getData());
                } else {
                    listener.onFailedGetTimeRecord(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<TimeSheetTimeRecordResponse> call, Throwable t) {
                // Transport errors such as timeouts or connection failures land here and are
                // reported with the same generic message as a rejected response, so the listener
                // cannot tell them apart.
                listener.onFailedGetTimeRecord(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Fetches the time sheet users linked to userId and passes the server's list straight through
     * without filtering.
     */
    public void getTimeSheetUsers(String userId, OnGetTimeSheetUserListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)){
            listener.onFailedGetUser(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().getTimeSheetUsers(userId).enqueue(new Callback<TimeSheetUserResponse>() {
            @Override
            public void onResponse(Call<TimeSheetUserResponse> call, Response<TimeSheetUserResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()) {
                    listener.onSuccessGetUser(response.body().getData());
                } else {
                    listener.onFailedGetUser(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<TimeSheetUserResponse> call, Throwable t) {
                listener.onFailedGetUser(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Fetches all sheets for timeSheet's user, keeps those at the caller's locations, and orders
     * them denied, new, submitted, approved, each group by its first time card's date; timeSheet
     * must carry its location lists before this is called.
     */
    public void getTimeSheets(TimeSheet timeSheet, OnGetTimeSheetsListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)){
            listener.onFailedGetTimeSheets(context.getString(R.string.something_went_wrong));
            return;
        }

        // Only the timesheet user id is sent; the location lists of timeSheet are applied on the
        // client once the response arrives.
        RetrofitRequest.getInstance(context).getApi().getTimeSheets(timeSheet.getTimesheetUserId()).enqueue(new Callback<GetTimeSheetResponse>() {
            @Override
            public void onResponse(Call<GetTimeSheetResponse> call, Response<GetTimeSheetResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()) {
                    List<GetTimeSheetData> allTimesheets = response.body().getData();
                    List<GetTimeSheetData> filteredTimesheets = new ArrayList<>();

                    // Keeps a sheet when its location id equals one of the locations the user
                    // works at, compared with equals on the location's id.
                    for(TimeSheetCompanyLocation location: timeSheet.getTimeSheetUserAt()) {
                        for(GetTimeSheetData timesheet: allTimesheets) {
                            if(location.getLocationId().equals(timesheet.getLocationId()))
                                filteredTimesheets.add(timesheet);
                        }
                    }

                    // Manager locations are optional: a null or empty list is skipped, otherwise
                    // matching sheets are appended after those found through the user's own
                    // locations.
                    if(timeSheet.getTimesheetManagerAt() != null && timeSheet.getTimesheetManagerAt().size() > 0) {
                        for(TimeSheetCompanyLocation location: timeSheet.getTimesheetManagerAt()) {
                            for(GetTimeSheetData timesheet: allTimesheets) {
                                if(location.getLocationId().equals(timesheet.getLocationId()))
                                    filteredTimesheets.add(timesheet);
                            }
                        }
                    }

                    // Overwrites the response's own list in place, so the list later given to the
                    // listener is the same object the response body holds.
                    allTimesheets.clear();
                    allTimesheets.addAll(filteredTimesheets);

                    // sorting
                    List<GetTimeSheetData> denied = new ArrayList<>();
                    List<GetTimeSheetData> newTh = new ArrayList<>();
                    List<GetTimeSheetData> submitted = new ArrayList<>();
                    List<GetTimeSheetData> approved = new ArrayList<>();

                    // seperating by status
                    for(GetTimeSheetData timesheet: allTimesheets) {
                        // Switching on a String requires a non-null status; any status other than
                        // the four listed falls through to no case and is dropped from the result.
                        switch (timesheet.getStatus()) {
                            case "denied":
                                denied.add(timesheet);
                                break;
                            case "new":
                                newTh.add(timesheet);
                                break;
                            case "submitted":
                                submitted.add(timesheet);
                                break;
                            case "approved":
                                approved.add(timesheet);
                                break;
                        }
                    }

                    // sort each list
                    Collections.sort(denied, (o1, o2) -> sort(o1, o2));
                    // Each group is sorted separately with the same comparator, so the group order
                    // fixed below always wins over dates; for example statuses approved, new,
                    // denied come out as denied, new, approved.
                    Collections.sort(newTh, (o1, o2) -> sort(o1, o2));
                    Collections.sort(submitted, (o1, o2) -> sort(o1, o2));
                    Collections.sort(approved, (o1, o2) -> sort(o1, o2));

                    // Concatenation order sets the display order: denied first, then new,
                    // submitted and approved.
                    allTimesheets.clear();
                    allTimesheets.addAll(denied);
                    allTimesheets.addAll(newTh);
                    allTimesheets.addAll(submitted);
                    allTimesheets.addAll(approved);
                    listener.onSuccessGetTimeSheets(allTimesheets);
                } else {
                    listener.onFailedGetTimeSheets(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetTimeSheetResponse> call, Throwable t) {
                listener.onFailedGetTimeSheets(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Orders two sheets by the date of their first time card, ascending: first cards dated 200 and
     * 100 put the second sheet first. If either sheet has no cards the pair compares as equal (0),
     * so such sheets keep whatever place the stable sort gives them.
     */
    private int sort(GetTimeSheetData o1, GetTimeSheetData o2) {
        // Compare by the date of the first time card
        boolean condition = o1.getTimecards().size() > 0 && o2.getTimecards().size() >0;
        // Long.compare avoids the overflow that subtracting two long dates and casting to int
        // could cause.
        return condition ? Long.compare(o1.getTimecards().get(0).getDate(), o2.getTimecards().get(0).getDate()) : 0;
    }

    /**
     * Sends the prepared body as is and, on success, hands the server's CreateTimeSheetData to the
     * listener.
     */
    public void createTimeSheet(CreateTimeSheetBody body, OnCreateTimeSheetListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)){
            listener.onFailedCreateTimeSheet(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().createTimeSheet(body).enqueue(new Callback<CreateTimeSheetResponse>() {
            @Override
            public void onResponse(Call<CreateTimeSheetResponse> call, Response<CreateTimeSheetResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()){
                    listener.onSuccessCreateTimeSheet(response.body().getData());
                } else {
                    listener.onFailedCreateTimeSheet(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<CreateTimeSheetResponse> call, Throwable t) {
                listener.onFailedCreateTimeSheet(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Each listener below pairs one success callback with one failure callback taking a
     * display-ready reason string; a request calls exactly one of the two, once.
     */
    public interface OnGetTimeRecordListener {
        void onSuccessGetTimeRecord(TimeSheet data);
        void onFailedGetTimeRecord(String reason);
    }

    public interface OnCreateTimeSheetListener {
        void onSuccessCreateTimeSheet(CreateTimeSheetData data);
        void onFailedCreateTimeSheet(String reason);
    }

    public interface OnGetTimeSheetsListener {
        void onSuccessGetTimeSheets(List<GetTimeSheetData> data);
        void onFailedGetTimeSheets(String reason);
    }

    public interface OnGetTimeSheetUserListener {
        void onSuccessGetUser(List<TimeSheetUserData> data);
        void onFailedGetUser(String reason);
    }

    public interface OnAddTimeCardListener {
        void onSuccessAddTimeCard(String timeSheetId);
        void onFailedAddTimeCard(String reason);
    }

    /**
     * Adds a time card for the given date to a timesheet.
     */
    public void addTimeCardPresenter(String timeSheetId, long date, OnAddTimeCardListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedAddTimeCard(context.getString(R.string.something_went_wrong));
            return;
        }

        // Both values travel as strings in a map; the date is the decimal form of the long, so
        // 1500 becomes "1500".
        HashMap<String, String> data = new HashMap<>();
        data.put("timesheet_id", timeSheetId);
        data.put("date", String.valueOf(date));

        // The success value the listener receives is whatever the response's getTimeSheetId
        // returns.
        RetrofitRequest.getInstance(context).getApi().addTimeCard(data).enqueue(new Callback<AddTimeCardResponse>() {
            @Override
            public void onResponse(Call<AddTimeCardResponse> call, Response<AddTimeCardResponse> response) {
                // On success the listener gets the new time card's id from the response.
                if(response.code() == 200 && response.body() != null && response.body().getSuccess())
                    listener.onSuccessAddTimeCard(response.body().getTimeSheetId());
                else
                    listener.onFailedAddTimeCard(context.getString(R.string.something_went_wrong));
            }

            @Override
            public void onFailure(Call<AddTimeCardResponse> call, Throwable t) {
                listener.onFailedAddTimeCard(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface OnUpdateTimeCardListener {
        void onSuccessUpdateTimeCard();
        void onFailedUpdateTimeCard(String reason);
    }

    /**
     * Pushes a batch of inserted or changed time cards in one request; unlike the single update,
     * its failure path passes a specific reason.
     */
    public void syncInsertUpdateTimeCardPresenter(SyncTimeCardsBody body, OnUpdateTimeCardListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedUpdateTimeCard(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().syncInsertUpdateTimeCards(body).enqueue(new Callback<UpdateTimeCardResponse>() {
            @Override
            public void onResponse(Call<UpdateTimeCardResponse> call, Response<UpdateTimeCardResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()) {
                    listener.onSuccessUpdateTimeCard();
                }
                else {
                    listener.onFailedUpdateTimeCard(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<UpdateTimeCardResponse> call, Throwable t) {
                // SocketTimeoutException extends InterruptedIOException, so read and connect
                // timeouts get the dedicated timeout message here.
                if (t instanceof InterruptedIOException) {
                    listener.onFailedUpdateTimeCard(context.getString(R.string.submit_request_timeout_error_msg));
                } else {
                    // Other transport errors pass their raw message on, which is null when the
                    // throwable was created without one, so the listener must accept a null
                    // reason.
                    listener.onFailedUpdateTimeCard(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends one time entry change for a card, identified in the body by card id, entry type and
     * break index, with the time and the employee's coordinates.
     */
    public void updateTimeCardPresenter(BodyUpdateTimeCard body, OnUpdateTimeCardListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedUpdateTimeCard(context.getString(R.string.something_went_wrong));
            return;
        }

        // Debug log of the outgoing fields; it reads the coordinate object's longitude and
        // latitude, so it runs before, and independently of, the request.
        android.util.Log.d(TAG, "TimeSheet entries body: \n" +
                "time_card_id = " + body.getTimecardId() + "\n" +
                "type = " + body.getType() + "\n" +
                "break_index = " + body.getBreakIndex() + "\n" +
                "time = " + body.getTime() + "\n" +
                "long = " + body.getEmployeeTimeCoordinate().getLongitude() + "\n" +
                "lat = " + body.getEmployeeTimeCoordinate().getLatitude());

        RetrofitRequest.getInstance(context).getApi().updateTimeCard(body).enqueue(new Callback<UpdateTimeCardResponse>() {
            @Override
            public void onResponse(Call<UpdateTimeCardResponse> call, Response<UpdateTimeCardResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()) {
                    listener.onSuccessUpdateTimeCard();
                }
                else {
                    listener.onFailedUpdateTimeCard(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<UpdateTimeCardResponse> call, Throwable t) {
                listener.onFailedUpdateTimeCard(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface OnDeleteTimeCardListener{
        void onSuccessDeletingTimeCard();
        void onFailedDeletingTimeCard(String reason);
    }

    /**
     * Sends a batch of deletions in one request, sharing OnDeleteTimeCardListener with the
     * single-item delete methods and the same timeout handling as
     * syncInsertUpdateTimeCardPresenter.
     */
    public void syncDeletedTimeCardPresenter(SyncDeletedTimeCardsBody body, OnDeleteTimeCardListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().syncDeletedTimeCards(body).enqueue(new Callback<UpdateTimeCardResponse>() {
            @Override
            public void onResponse(Call<UpdateTimeCardResponse> call, Response<UpdateTimeCardResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()) {
                    listener.onSuccessDeletingTimeCard();
                }
                else {
                    listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<UpdateTimeCardResponse> call, Throwable t) {
                if (t instanceof InterruptedIOException) {
                    listener.onFailedDeletingTimeCard(context.getString(R.string.submit_request_timeout_error_msg));
                } else {
                    listener.onFailedDeletingTimeCard(t.getMessage());
                }
            }
        });
    }

    /**
     * Deletes one time entry inside a card, chosen by its type and break index, rather than the
     * whole card.
     */
    public void deleteTimePresenter(String timeCardId, String type, int index, OnDeleteTimeCardListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
            return;
        }

        HashMap<String, String> body = new HashMap<>();
        body.put("timecard_id", timeCardId);
        body.put("type", type);
        // The int index is sent as its decimal string, for example 2 becomes "2".
        body.put("break_index", String.valueOf(index));


        // In onResponse the listener is told it succeeded only when the status is 200 and the body
        // confirms success. Otherwise, or on a transport failure, onFailedDeletingTimeCard is called.
        RetrofitRequest.getInstance(context).getApi().deleteTime(body).enqueue(new Callback<UpdateTimeCardResponse>() {
            @Override
            public void onResponse(Call<UpdateTimeCardResponse> call, Response<UpdateTimeCardResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()) {
                    listener.onSuccessDeletingTimeCard();
                } else {
                    listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<UpdateTimeCardResponse> call, Throwable t) {
                listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Deletes a whole time card by id; the response type here is SuccessResponse, whose flag is
     * read with isSuccess rather than getSuccess.
     */
    public void deleteTimeCardPresenter(String timeCardId, OnDeleteTimeCardListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().deleteTimeCard(timeCardId).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                    listener.onSuccessDeletingTimeCard();
                } else {
                    listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                listener.onFailedDeletingTimeCard(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface OnDeleteTimeSheetListener {
        void onSuccessDeletingTimeSheet();
        void onFailedDeletingTimeSheet(String reason);
    }

    /**
     * Deletes a timesheet by id and reports only success or failure, with no data.
     */
    public void deleteTimeSheetPresenter(String timeSheetId, OnDeleteTimeSheetListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedDeletingTimeSheet(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().deleteTimeSheet(timeSheetId).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                    listener.onSuccessDeletingTimeSheet();
                } else {
                    listener.onFailedDeletingTimeSheet(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                listener.onFailedDeletingTimeSheet(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface OnSubmitTimeSheetListener {
        void onSuccessSubmit(TimeSheetSubmissionData data);
        void onFailedSubmitTimeSheet(String reason);
    }

    /**
     * Submits a timesheet as a multipart form: plain text parts for id, comment, coordinates and
     * manager id, plus an optional signature image.
     */
    public void submitTimeSheetPresenter(String timeSheetId, String comment, String latitude, String longitude, String signaturePath, String managerId, OnSubmitTimeSheetListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedSubmitTimeSheet(context.getString(R.string.something_went_wrong));
            return;
        }

        // Each text field becomes its own part with the same multipart/form-data media type;
        // RequestBody.create with a String encodes it as UTF-8.
        RequestBody timeSheetIdReq = RequestBody.create(timeSheetId, MediaType.parse("multipart/form-data"));
        RequestBody commentReq = RequestBody.create(comment, MediaType.parse("multipart/form-data"));
        RequestBody latReq = RequestBody.create(latitude, MediaType.parse("multipart/form-data"));
        RequestBody longReq = RequestBody.create(longitude, MediaType.parse("multipart/form-data"));
        RequestBody managerIdReq = RequestBody.create(managerId, MediaType.parse("multipart/form-data"));

        // Stays null when no signature path is given, and that null is passed on as the signature
        // argument.
        MultipartBody.Part signature = null;
        if(signaturePath != null) {
            // OkHttp streams the file's bytes only when the request body is written, so the file
            // must still exist when the enqueued call actually runs.
            RequestBody requestBody = RequestBody.create(new File(signaturePath), MediaType.parse("image/*"));
            // The part is named manager_signature and always given the filename signature.png,
            // whatever the file on disk is called.
            signature = MultipartBody.Part.createFormData("manager_signature", "signature.png", requestBody);
        }

        // Argument order must match the API method's parameter order, since every text part has
        // the same RequestBody type and a swap would still compile.
        RetrofitRequest.getInstance(context).getApi().submitTimeSheet(timeSheetIdReq, commentReq, latReq, longReq, managerIdReq, signature).enqueue(new Callback<TimeSheetSubmissionResponse>() {
            @Override
            public void onResponse(Call<TimeSheetSubmissionResponse> call, Response<TimeSheetSubmissionResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()){
                    listener.onSuccessSubmit(response.body().getData());
                } else {
                    listener.onFailedSubmitTimeSheet(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<TimeSheetSubmissionResponse> call, Throwable t) {
                listener.onFailedSubmitTimeSheet(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface OnWriteCommentListener {
        void onSuccessWriteComment();
        void onFailedWriteComment(String reason);
    }

    /**
     * Posts a caller-built key/value map as the comment request without checking its contents
     * here.
     */
    public void writeCommentPresenter(HashMap<String, String> body, OnWriteCommentListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedWriteComment(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().writeComment(body).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().isSuccess()) {
                    listener.onSuccessWriteComment();
                } else {
                    listener.onFailedWriteComment(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                listener.onFailedWriteComment(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface TimeRecordUserListener{
        void onSuccessGetTimeRecordUsers(List<TimeSheetUser> users);
        void onFailedGetTimeRecordUsers(String reason);
    }

    /**
     * Looks up time record users for a list of emails, which are placed in the body's user id
     * field.
     */
    public void timeRecordUsers(List<String> emails, TimeRecordUserListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedGetTimeRecordUsers(context.getString(R.string.something_went_wrong));
            return;
        }

        TimeRecordUsersBody body = new TimeRecordUsersBody();
        body.setUserIds(emails);
        // The body is sent together with the same fixed first argument used by
        // getTimeSheetCompanyLocation; the listener gets the response's user list.
        RetrofitRequest.getInstance(context).getApi().getTimeRecordUsers(body, "resource1").enqueue(new Callback<TimeRecordUsersResponse>() {
            @Override
            public void onResponse(Call<TimeRecordUsersResponse> call, Response<TimeRecordUsersResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()){
                    listener.onSuccessGetTimeRecordUsers(response.body().getTimeSheetUsers());
                } else {
                    listener.onFailedGetTimeRecordUsers(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<TimeRecordUsersResponse> call, Throwable t) {
                listener.onFailedGetTimeRecordUsers(context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface TimeSheetArchivesListener {
        void onSuccessGetArchives(List<GetTimeSheetData> archives);
        void onFailedGetArchives(String reason);
    }

    /**
     * Requests one page of archived timesheets; the page number and the fixed third argument go to
     * the API as given, and results are passed on unfiltered and unsorted, unlike getTimeSheets.
     */
    public void getTimeSheetArchives(String userId, int page, TimeSheetArchivesListener listener) {
        if(!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedGetArchives(context.getString(R.string.something_went_wrong));
            return;
        }

        RetrofitRequest.getInstance(context).getApi().getArchives(userId, page, 20).enqueue(new Callback<GetTimeSheetResponse>() {
            @Override
            public void onResponse(Call<GetTimeSheetResponse> call, Response<GetTimeSheetResponse> response) {
                if(response.code() == 200 && response.body() != null && response.body().getSuccess()){
                    listener.onSuccessGetArchives(response.body().getData());
                } else {
                    listener.onFailedGetArchives(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetTimeSheetResponse> call, Throwable t) {
                listener.onFailedGetArchives(context.getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Takes an employer and a time in milliseconds, but its body is empty, so calling it sends
     * nothing and notifies no one.
     */
    public void newTimeSheet(String employer, long currentTimeMillis) {

    }
}
