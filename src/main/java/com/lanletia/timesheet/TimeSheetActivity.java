/*
 * Runs the timesheet screen: an email-verification check in onCreate gates the first refresh. The
 * refresh chain loads the TimeSheet (company locations), then the user list when there are manager
 * locations, then the timesheets, with archives fetched alongside. Locally stored punches from the
 * view model are merged into the server timecards before results go to the
 * OnRefreshTimeSheetLocation listener. The activity also syncs local entries to the server, reads
 * device location for geofenced locations and forwards minute ticks. Callbacks share timeSheet,
 * localEntries, localTimeSheetEntry, timeSheetData and hasNoStrictWorkWeek, often through the
 * static instance, and the listener must be assigned before the email check succeeds.
 */
package com.lanletia.timesheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.models.Break;
import com.lanletia.models.BreakIn;
import com.lanletia.models.BreakOut;
import com.lanletia.models.EmailVerified;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.StrictWorkWeek;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeIn;
import com.lanletia.models.TimeOut;
import com.lanletia.models.TimeSheet;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.models.TimeSheetUser;
import com.lanletia.presenter.ProfileInfoPresenter;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.presenter.BodyCoordinate;
import com.lanletia.timesheet.presenter.BodyUpdateTimeCard;
import com.lanletia.timesheet.presenter.SyncTimeCardsBody;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;
import com.lanletia.timesheet.presenter.TimeSheetUserData;
import com.lanletia.timesheet.view_model.TimeSheetViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the last constructed instance in a static field so callbacks and other classes reach this
 * activity's shared state through getInstance().
 */
public class TimeSheetActivity extends AppCompatActivity {

    /**
     * Every construction overwrites this, and nothing here clears it, so it points at the most
     * recently created activity even after that one is destroyed.
     */
    public static TimeSheetActivity _instance;
    public TimeSheetActivity() {
        _instance = this;
    }

    public static TimeSheetActivity getInstance() {
        return _instance;
    }

    private static final String TAG = "TimeSheetActivity";
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with other codes are ignored there.
     */
    private final int ACCESS_LOCATION_CODE = 100;
    /**
     * isRequiredGeoFencing only ever changes from false to true, in refreshCompanyTimeSheetInfo;
     * nothing here resets it.
     */
    public boolean isFromArchive = false, isRequiredGeoFencing = false, isTimeCardFragmentBackPress = false;
    public TimeSheetViewModel timeSheetViewModel;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    public GetTimeSheetData currentTsData;
    /**
     * Copy of the view model's stored entries, refilled from localEntries on each refresh; the
     * merge in injectingLocalTimeCardToTimeSheetData reads it.
     */
    public List<TimeSheetEntry> localTimeSheetEntry;
    /**
     * Fetched anew by each refresh; getTimeSheets observes this same instance again so the merge
     * uses this refresh's entries.
     */
    private LiveData<List<TimeSheetEntry>> localEntries;
    private BroadcastReceiver timeReceiver;
    /**
     * Single listener slot: setTimeListenerBroadcastReceiver replaces it, and null stops the
     * minute callbacks.
     */
    private OnTimeChangeListener onTimeChangeListener;
    /**
     * Reset to false at the start of each refresh; the computed add-button decision is passed to
     * onEnableAddTimeSheet instead of being stored here.
     */
    public boolean isShowAddBtn = false, isShowArchive = false, isShowSync = false;
    /**
     * Set only when timeSheet has manager locations; setTimeSheetUsersForManagerType reads it and
     * only runs on that same path.
     */
    public List<TimeSheetCompanyLocation> managerLocationList;
    public TimeSheet timeSheet;
    /**
     * Cleared on its first match, so only the first refresh that finds this timesheet opens it; it
     * stays set while no loaded timesheet matches.
     */
    public String timeSheetIdFromNotification;
    /**
     * Activity-side copy of the view model's sync result; a true key marks a successful sync,
     * which is when the success dialog appears.
     */
    MutableLiveData<HashMap<Boolean, String>> syncingTimeResponse = new MutableLiveData<>();
    /**
     * True when any user location has no strict work week or one whose enabled value is
     * user-defined; it gates the add button and the empty-data overlay.
     */
    private boolean hasNoStrictWorkWeek = false;
    /**
     * One list instance for the activity's lifetime: it is cleared and refilled, never replaced,
     * and this same reference is handed to onGetTimeSheetData.
     */
    public List<GetTimeSheetData> timeSheetData;
    /**
     * Must be assigned before the email check started in onCreate succeeds, because the refresh
     * path calls it without a null check.
     */
    public OnRefreshTimeSheetLocation onRefreshTimeSheetLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_sheet);

        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes.
        timeSheetViewModel = new ViewModelProvider(this).get(TimeSheetViewModel.class);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient( this );
        // The caller must supply a Serializable TimeSheet under time_sheet; without extras this
        // line throws, and a missing entry throws at the log line below.
        timeSheet = (TimeSheet) getIntent().getExtras().getSerializable("time_sheet");
        // An absent extra gives null, which skips the auto-open step in getTimeSheets.
        timeSheetIdFromNotification = getIntent().getStringExtra("time_sheet_id");
        Log.d(TAG, "Timesheet_user_id: " + timeSheet.getTimesheetUserId());
        // Registered here and unregistered in onDestroy.
        initTimeBroadcastReceiver();
        timeSheetData = new ArrayList<>();
        // Loading starts only after this check: a verified email leads to
        // refreshTimeSheetLocation(false).
        emailCheckerPresenter(false);

    }

    /**
     * Network is checked when the user confirms, not when the dialog opens; with no network an
     * error message is shown instead of syncing.
     */
    public void displayingTimeSyncDialog(List<TimeSheetEntry> insertedUpdatedEntries, List<TimeSheetEntry> syncedDeletedEntries) {
        Commons.showSyncDialogMsg(this, () -> {
            if (BasicUtils.isNetworkAvailable(this)) syncTimeSheet(insertedUpdatedEntries, syncedDeletedEntries);
            else getInstance().showMaterialDialogNoAlertIcon(getString(R.string.something_went_wrong));
        });
    }

    /**
     * Does nothing without network, or when both lists are empty after removing deletions.
     */
    public void syncTimeSheet(List<TimeSheetEntry> insertedUpdatedEntries, List<TimeSheetEntry> syncedDeletedEntries) {
        if (BasicUtils.isNetworkAvailable(this)) {
            // Mutates the caller's list, matching by TimeSheetEntry.equals: e.g. 3 inserted or
            // updated entries, one of which is also among the deleted, leaves 2 to upload and 1 to
            // delete.
            insertedUpdatedEntries.removeAll(syncedDeletedEntries);
            Log.d(TAG, "syncTimeSheet: insertedUpdatedEntries = " + insertedUpdatedEntries.size() + "\nsyncedDeletedEntries: " + syncedDeletedEntries.size());
            if (insertedUpdatedEntries.size() > 0 || syncedDeletedEntries.size() > 0) {
                // The progress dialog is hidden in the observer in callSyncingTimePresenter.
                Commons.showProgressDialog(this, getString(R.string.syncing));
                callSyncingTimePresenter(insertedUpdatedEntries, syncedDeletedEntries);
            }
        }
    }

    /**
     * Sends inserted and updated punches as BodyUpdateTimeCard items and deletions as string maps,
     * both in one view model call.
     */
    public void callSyncingTimePresenter(List<TimeSheetEntry> insertedUpdatedEntries, List<TimeSheetEntry> syncedDeletedEntries) {
        SyncTimeCardsBody syncTimeCardsBody = new SyncTimeCardsBody();
        syncTimeCardsBody.setBody(syncedTimeCardBodyComposer(insertedUpdatedEntries));

        // Each deletion is identified by timecard id, punch type and break index, with the index
        // sent as text, e.g. 0 becomes "0".
        List<HashMap<String, String>> timeCardIds = new ArrayList<>();
        for (TimeSheetEntry tr : syncedDeletedEntries) {
            HashMap<String, String> data = new HashMap<>();
            data.put("timecard_id", tr.getTimeCardId());
            data.put("type", tr.getType());
            data.put("break_index", String.valueOf(tr.getBreakIndex()));
            timeCardIds.add(data);
        }
        getInstance().timeSheetViewModel.syncTimeSheets(syncTimeCardsBody, timeCardIds);
        // observeOnce takes just one emission, so a repeated sync does not stack observers. The
        // success dialog shows only for a true key, but the whole response is still forwarded to
        // syncingTimeResponse.
        LiveDataUtil.observeOnce(getInstance().timeSheetViewModel.syncingTimeResponse, response -> {
            Commons.hideProgressDialog();
            for (Boolean key: response.keySet()) {
                if (key) showMaterialDialogNoAlertIcon(getString(R.string.time_sheet_successfully_synced));
            }
            this.syncingTimeResponse.postValue(response);
        });
    }

    /**
     * Builds one upload item per entry in list order, carrying its latitude and longitude as a
     * BodyCoordinate.
     */
    private List<BodyUpdateTimeCard> syncedTimeCardBodyComposer(List<TimeSheetEntry> insertedUpdatedEntries) {
        List<BodyUpdateTimeCard> list = new ArrayList<>();
        for (TimeSheetEntry tr : insertedUpdatedEntries) {
            BodyCoordinate bodyCoordinate = new BodyCoordinate(tr.getLatitude(), tr.getLongitude());
            BodyUpdateTimeCard bodyUpdateTimeCard = new BodyUpdateTimeCard(tr.getTimeCardId(), tr.getType(), tr.getBreakIndex(), tr.getTime(), bodyCoordinate);
            list.add(bodyUpdateTimeCard);
        }
        return list;
    }


    /**
     * Both location lists are iterated directly, so neither may be null. Runs on every successful
     * refresh, so the permission and location-update setup is repeated each time geofencing is
     * required.
     */
    public void refreshCompanyTimeSheetInfo() {
        for (TimeSheetCompanyLocation loc : timeSheet.getTimesheetManagerAt()) {
            if (loc.getRequiredGeoFencingV2().getClockIn() || loc.getRequiredGeoFencingV2().getClockOut()) {
                isRequiredGeoFencing = true;
                break;
            }
        }
        for (TimeSheetCompanyLocation loc : timeSheet.getTimeSheetUserAt()) {
            if (loc.getRequiredGeoFencingV2().getClockIn() || loc.getRequiredGeoFencingV2().getClockOut()) {
                isRequiredGeoFencing = true;
                break;
            }
        }
        if (isRequiredGeoFencing) initLocationPermission();
    }

    public void setTimeListenerBroadcastReceiver(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }

    public interface OnTimeChangeListener {
        void onTimeChanged();
    }

    /**
     * ACTION_TIME_TICK is sent once a minute and only reaches receivers registered at runtime, so
     * it has to be registered in code like this.
     */
    private void initTimeBroadcastReceiver() {
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "TICK TOCK!");
                if (onTimeChangeListener != null)
                    onTimeChangeListener.onTimeChanged();
            }
        };
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeReceiver != null)
            unregisterReceiver(timeReceiver);
        // mLocationCallback stays null when no location requires geofencing or the location
        // permissions were never both granted.
        if (mLocationCallback != null)
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Inflates slide-in-right as the enter transition and slide-out-right as the exit transition,
     * using the fragment's own context.
     */
    public void initTransition(Fragment fragment) {
        //ENTER
        Transition slideIn = TransitionInflater.from(fragment.getContext()).inflateTransition(R.transition.slide_in_right);
        fragment.setEnterTransition(slideIn);
        //EXIT
        Transition slideOut = TransitionInflater.from(fragment.getContext()).inflateTransition(R.transition.slide_out_right);
        fragment.setExitTransition(slideOut);
    }

    public void showMsgDialog(String msg) {
        // Passes a single-space title, while showMaterialDialogNoAlertIcon passes an empty one;
        // both run an empty callback on confirm.
        Commons.displayAlertDialog(this, " ", msg, true, () -> { });
    }

    public void showNoClockOutDialog(String link) {
        Commons.getTimesheetNoClockOut(this, link);
    }

    public void showMaterialDialog(String msg) {
        // The only dialog helper here that goes through displayMaterialAlertDialog.
        Commons.displayMaterialAlertDialog(this, "", msg, true, () -> { });
    }

    public void showMaterialDialogNoAlertIcon(String msg) {
        Commons.displayAlertDialog(this, "", msg, true, () -> { });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts updates when either permission is already granted, otherwise asks for both; below API
     * 23 permissions are granted at install, so it goes straight on. initLocationRequest itself
     * then requires both.
     */
    private void initLocationPermission() {
        String[] PERMISSIONS = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION };
        if ( Build.VERSION.SDK_INT >= 23 ) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                initLocationRequest();
            } else {
                requestPermissions( PERMISSIONS, ACCESS_LOCATION_CODE);
            }
        } else {
            initLocationRequest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ( requestCode == ACCESS_LOCATION_CODE ) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }
            initLocationRequest();
        }
    }

    /**
     * Proceeds only when both fine and coarse location are granted; with just one of them no
     * updates start. It asks for high-accuracy updates every 60 s (1000 * 60 ms), accepting them
     * as often as every 5 s.
     */
    private void initLocationRequest() {
        if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission( this, android.Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) {
            Log.d(TAG, "Initializing Location Request.");
            mLocationRequest = com.google.android.gms.location.LocationRequest.create();
            mLocationRequest.setInterval( 1000 * 60 );
            mLocationRequest.setFastestInterval( 5000 );
            mLocationRequest.setPriority( com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY );
            // set callback event for when location request returns a location.
            if (mLocationCallback != null) mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    for(Location location : locationResult.getLocations()) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                    }
                }
            };
            // subscribe to location requests.
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient( this );
            mFusedLocationClient.requestLocationUpdates( mLocationRequest, mLocationCallback, null );
        }
    }

    /**
     * Receives latitude first, then longitude; getDeviceLongLat passes 0.0, 0.0 when location is
     * not required.
     */
    public interface OnGetDeviceCurrentLocationListener {
        void onGetDeviceCurrentLocationListener(Double latitude, Double longitude);
    }

    //Choose between dialog and direct execution
    public void getDeviceLongLat(boolean isLocationRequired, OnGetDeviceCurrentLocationListener listener) {
        // Three outcomes: with both providers off and location required, a settings dialog appears
        // and the listener is never called. Without the requirement, it is called at once with
        // 0.0, 0.0, with no permission or provider check. Otherwise the last known location is
        // read.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps_enabled && !network_enabled && isLocationRequired) {
            dialogWithOpenIntent(getString(R.string.location_is_needed));
        } else {
            if (!isLocationRequired) listener.onGetDeviceCurrentLocationListener(0.0, 0.0);
            else getCurrentLocation(listener);
        }
    }

    public void dialogWithOpenIntent(String msg) {
        // Confirming opens the system location settings; nothing here retries the location read
        // afterwards.
        Commons.displayAlertDialog(this, " ", msg, true, () -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }

    /**
     * Shows a progress dialog, then reads the fused client's last known location. That value can
     * be null, for example when no fix has been made yet, and then a message is shown instead of
     * calling the listener.
     */
    private void getCurrentLocation(OnGetDeviceCurrentLocationListener listener) {
        Log.d(TAG, "getCurrentLocation: ");
        Commons.showProgressDialog(this, getString(R.string.please_wait));
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Denied permission ");
            return;
        }
        // Passing the activity ties the success listener to its lifecycle, so the Task removes it
        // when the activity stops.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
            Commons.hideProgressDialog();
            if (location != null) {
                // Logic to handle location object
                Double lati = location.getLatitude();
                Double longi = location.getLongitude();
                Log.d(TAG, "long = " + longi + " // lat = " + lati);
                listener.onGetDeviceCurrentLocationListener(lati, longi);
            } else {
                showMsgDialog("Can't get device location.");
            }
        });
    }

    private void getAllLocalTimeSheetEntry() {
        localEntries = getInstance().timeSheetViewModel.getAllTimeSheetEntries();
        // observeOnce takes only the first emission and copies it, so later emissions do not
        // change localTimeSheetEntry until the next refresh.
        LiveDataUtil.observeOnce(localEntries, list -> localTimeSheetEntry = new ArrayList<>(list));
    }

    /**
     * isSilent skips only the initial loading indicator; each completed branch still calls
     * isShowLoading(false).
     */
    public void refreshTimeSheetLocation(boolean isSilent) {
        isShowAddBtn = false;
        isShowArchive = false;
        isShowSync = false;
        if (!isSilent) onRefreshTimeSheetLocation.isShowLoading(true);
        // This load is asynchronous; the merge in getTimeSheets waits for it if the server answers first.
        getAllLocalTimeSheetEntry();
        // Reset so a value from the previous refresh cannot leak into this refresh's add-button
        // and empty-data decisions.
        hasNoStrictWorkWeek = false;
        new TimeSheetPresenter(this).getTimeSheetCompanyLocation(new TimeSheetPresenter.OnGetTimeRecordListener() {
            @Override
            public void onSuccessGetTimeRecord(TimeSheet obj) {
                // Results can arrive after the user leaves; isFinishing() guards every listener
                // call in these callbacks.
                if (!isFinishing()) {
                    if (obj != null) {
                        // Stored on both the static instance and this one; they differ only when a
                        // newer activity has been constructed since.
                        getInstance().timeSheet = obj;
                        timeSheet = obj;
                        getInstance().refreshCompanyTimeSheetInfo();

                        List<TimeSheetCompanyLocation> tsLocs = timeSheet.getTimeSheetUserAt();
                        // One qualifying location is enough, e.g. locations [strict, user-defined]
                        // give true at index 1. Every location must return a non-null getStrict().
                        for (int i = 0; i < tsLocs.size(); i++) {
                            StrictWorkWeek strictWorkWeek = tsLocs.get(i).getStrict().getStrictWorkWeek();
                            if (strictWorkWeek == null || strictWorkWeek.getEnabled().equals("user-defined")) {
                                hasNoStrictWorkWeek = true;
                                break;
                            }
                        }
                        Log.d(TAG, "hasNoStrictWorkWeek: " + hasNoStrictWorkWeek);

                        boolean _isShowAddBtn = false;
                        // The add button needs both conditions: the sheet belongs to a user, and
                        // some location lets that user define their own week.
                        if (timeSheet.isUser() && hasNoStrictWorkWeek) _isShowAddBtn = true;

                        onRefreshTimeSheetLocation.onEnableAddTimeSheet(_isShowAddBtn);
                        // Timesheets and archives load in parallel, so their results reach the
                        // listener in whatever order the calls finish.
                        getUsersTimeSheet();
                        callArchivesPresenter();
                    } else {
                        // With no TimeSheet returned, the listener gets the list already held: the
                        // previous refresh's data, or empty on first load.
                        onRefreshTimeSheetLocation.isShowLoading(false);
                        onRefreshTimeSheetLocation.onGetTimeSheetData(timeSheetData);
                    }
                }
            }

            @Override
            public void onFailedGetTimeRecord(String msg) {
                if (!isFinishing()) {
                    // Only the failure callback and a dialog are used here; isShowLoading(false)
                    // is not called on this path.
                    onRefreshTimeSheetLocation.onFailedGetTimeSheetData(msg);
                    getInstance().showMsgDialog(msg);
                }
            }
        });
    }

    /**
     * Manager locations trigger a user-list fetch first; a failed fetch still loads timesheets,
     * only without user details. With no manager locations the fetch is skipped.
     */
    private void getUsersTimeSheet() {
        if (timeSheet.getTimesheetManagerAt() != null && timeSheet.getTimesheetManagerAt().size() > 0) {
            String userId = timeSheet.getTimesheetUserId();
            managerLocationList = timeSheet.getTimesheetManagerAt();
            new TimeSheetPresenter(this).getTimeSheetUsers(userId, new TimeSheetPresenter.OnGetTimeSheetUserListener() {
                @Override
                public void onSuccessGetUser(List<TimeSheetUserData> data) {
                    if (!isFinishing()) {
                        getTimeSheets(data);
                    }
                }

                @Override
                public void onFailedGetUser(String msg) {
                    if (!isFinishing()) {
                        getTimeSheets(null);
                    }
                }
            });
        } else {
            getTimeSheets(null);
        }
    }

    private void getTimeSheets(List<TimeSheetUserData> data) {
        // Snapshot taken now, so a later reassignment of timeSheet does not change which locations
        // this call matches against.
        TimeSheet _timeSheet = getInstance().timeSheet;
        new TimeSheetPresenter(this).getTimeSheets(_timeSheet, new TimeSheetPresenter.OnGetTimeSheetsListener() {
            @Override
            public void onSuccessGetTimeSheets(List<GetTimeSheetData> objList) {
                // A LiveData that already holds a value delivers it to a new observer at once, so
                // this waits only while the local read is still pending.
                LiveDataUtil.observeOnce(localEntries, list -> {
                    localTimeSheetEntry = new ArrayList<>(list);
                    onGetTimeSheets(objList);
                });
            }

            private void onGetTimeSheets(List<GetTimeSheetData> objList) {
                if (!isFinishing()) {
                    if (objList.size() > 0) {
                        // User details and manager flags are attached only when the user-list
                        // fetch succeeded.
                        if (data != null) setTimeSheetUsersForManagerType(objList, data);
                        for (int i = 0; i < objList.size(); i++) {
                            GetTimeSheetData timeSheetData = objList.get(i);
                            // Each timesheet takes the first user location with the same location
                            // id. This runs after the manager pass, so a user location replaces a
                            // manager location with the same id.
                            for (int j = 0; j < _timeSheet.getTimeSheetUserAt().size(); j++) {
                                TimeSheetCompanyLocation loc = _timeSheet.getTimeSheetUserAt().get(j);
                                if (timeSheetData.getLocationId().equals(loc.getLocationId())) {
                                    timeSheetData.setLocation(loc);
                                    break;
                                }
                            }
                        }
                        // Newest first by each sheet's first timecard date: dates 200 and 100 give
                        // Long.compare(200, 100) = 1, which puts the 200 sheet first. A sheet with
                        // no timecards compares equal to any other.
                        Collections.sort(objList, (o1, o2) -> {
                            if (o1.getTimecards().size() > 0 && o2.getTimecards().size() > 0) {
                                return Long.compare(o2.getTimecards().get(0).getDate(), o1.getTimecards().get(0).getDate());
                            }
                            return 0;
                        });
                        // This is the activity field, not the loop variable above; the shared list
                        // is emptied and refilled so every holder of the reference sees the new
                        // data.
                        timeSheetData.clear();
                        // Local punches are merged into objList's timecards before they are
                        // published below.
                        injectingLocalTimeCardToTimeSheetData(objList);
                        timeSheetData.addAll(objList);

                        Log.d(TAG, "timeSheetIdFromNotification: " + timeSheetIdFromNotification);
                        if (timeSheetIdFromNotification != null) {
                            for (GetTimeSheetData data : objList) {
                                if (data.getId().equals(timeSheetIdFromNotification)) {
                                    timeSheetIdFromNotification = null;
                                    onRefreshTimeSheetLocation.onOpenTimeCardFragment(data);
                                    break;
                                }
                            }
                        }
                        // For manager sheets with users missing from the fetched lists, this is
                        // the first of two deliveries; getTimeRecordUserInfo sends the same
                        // objects again once those user details arrive.
                        onRefreshTimeSheetLocation.onGetTimeSheetData(timeSheetData);
                    } else if (!_timeSheet.isManager() && hasNoStrictWorkWeek) {
                        timeSheetData.clear();
                        onRefreshTimeSheetLocation.showAlertOverlayAndTvNoData();
                    }

                    onRefreshTimeSheetLocation.isShowLoading(false);
                }
            }

            @Override
            public void onFailedGetTimeSheets(String msg) {
                if (!isFinishing()) {
                    // A failure leaves timeSheetData as it was.
                    onRefreshTimeSheetLocation.isShowLoading(false);
                    onRefreshTimeSheetLocation.onFailedGetTimeSheetData(msg);
                }
            }
        });
    }

    /**
     * Overlays unsynced or locally edited punches from localTimeSheetEntry onto the server
     * timecards in place, once this refresh's read of localTimeSheetEntry is in. Entries are matched to cards
     * only by timecard id, and every entry is checked against every card.
     */
    private void injectingLocalTimeCardToTimeSheetData(List<GetTimeSheetData> data) {
        // Cards already edited by pending entries, kept so that later entries for the same card
        // keep building on its break list.
        List<TimeCard> timeCards = new ArrayList<>();
        for (GetTimeSheetData timeSheetData : data) {
            for (int i = 0; i < timeSheetData.getTimecards().size(); i++) {
                TimeCard timeCard = timeSheetData.getTimecards().get(i);
                // Created fresh for each card; it stays empty when the card has no breaks and no
                // earlier pending entry for it was found.
                List<Break> breaks = new ArrayList<>();
                for (TimeSheetEntry tr : localTimeSheetEntry) {
                    // Synced entries replace or clear the server value at their own slot; any
                    // other isSynced value is treated as a pending punch that is added on top.
                    if (tr.getIsSynced() == 1) {
                        if (tr.getTimeCardId().equals(timeCard.getId())) {
                            BodyCoordinate coordinate = new BodyCoordinate(tr.getLatitude(), tr.getLongitude());
                            // action 2 marks an entry deleted after syncing
                            switch (tr.getType()) {
                                case "time_in":
                                    TimeIn timeIn = new TimeIn();
                                    timeIn.setTime(tr.getTime());
                                    timeIn.setCoordinate(coordinate);
                                    // For time_in and time_out, action 2 clears the slot, and any
                                    // other action overwrites it with the entry's time and
                                    // coordinate.
                                    if (tr.getAction() == 2) {
                                        timeCard.setTimeIn(null);
                                    } else {
                                        timeCard.setTimeIn(timeIn);
                                    }
                                    break;
                                case "break_out":
                                    BreakOut breakOut = new BreakOut();
                                    breakOut.setTime(tr.getTime());
                                    breakOut.setCoordinate(coordinate);
                                    // Break edits address an existing break by index, so the
                                    // card's break list must already hold that index, e.g. index 1
                                    // needs at least two breaks.
                                    int breakIndex = tr.getBreakIndex();
                                    if (tr.getBreakIndex() == breakIndex) {
                                        if (tr.getAction() == 2) {
                                            timeCard.getBreaks().get(breakIndex).setBreakOut(null);
                                            break;
                                        }
                                    }
                                    // Reached unless action 2 cleared the break out above.
                                    timeCard.getBreaks().get(breakIndex).setBreakOut(breakOut);
                                    break;
                                case "break_in":
                                    BreakIn breakIn = new BreakIn();
                                    breakIn.setTime(tr.getTime());
                                    breakIn.setCoordinate(coordinate);
                                    int breakIndex1 = tr.getBreakIndex();
                                    if (tr.getBreakIndex() == breakIndex1) {
                                        if (tr.getAction() == 2) {
                                            timeCard.getBreaks().get(breakIndex1).setBreakIn(null);
                                            break;
                                        }
                                    }
                                    timeCard.getBreaks().get(tr.getBreakIndex()).setBreakIn(breakIn);
                                    break;
                                case "time_out":
                                    TimeOut timeOut = new TimeOut();
                                    timeOut.setTime(tr.getTime());
                                    timeOut.setCoordinate(coordinate);
                                    if (tr.getAction() == 2) {
                                        timeCard.setTimeOut(null);
                                    } else {
                                        timeCard.setTimeOut(timeOut);
                                    }
                                    break;
                            }
                        }
                    } else {
                        // Pending entries with action 2 are skipped here, so the server value
                        // stays as shown.
                        if (timeCard.getId().equals(tr.getTimeCardId()) && tr.getAction() != 2) {
                            TimeCard _timeCard = null;
                            // If an earlier pending entry already edited this card, continue from
                            // that copy and its breaks.
                            for (TimeCard tc : timeCards) {
                                if (tc.getId().equals(timeCard.getId())) {
                                    if (tc.getBreaks() != null) breaks = tc.getBreaks(); else breaks = new ArrayList<>();
                                    _timeCard = tc;
                                    break;
                                }
                            }
                            // First pending entry for this card: edit the card itself, keeping the
                            // fresh empty list when it has no breaks.
                            if (_timeCard == null) {
                                _timeCard = timeCard;
                                if (timeCard.getBreaks() != null) breaks = timeCard.getBreaks();
                            }

                            BodyCoordinate coordinate = new BodyCoordinate(tr.getLatitude(), tr.getLongitude());
                            Break _break = new Break();
                            switch (tr.getType()) {
                                case "time_in":
                                    TimeIn timeIn = new TimeIn();
                                    timeIn.setTime(tr.getTime());
                                    timeIn.setCoordinate(coordinate);
                                    _timeCard.setTimeIn(timeIn);
                                    break;
                                case "break_out":
                                    BreakOut breakOut = new BreakOut();
                                    breakOut.setTime(tr.getTime());
                                    breakOut.setCoordinate(coordinate);
                                    // A pending break_out always opens a new break at the end of
                                    // the list, e.g. on a card with two breaks it becomes index 2.
                                    _break.setBreakOut(breakOut);
                                    breaks.add(_break);
                                    _timeCard.setBreaks(breaks);
                                    break;
                                case "break_in":
                                    BreakIn breakIn = new BreakIn();
                                    breakIn.setTime(tr.getTime());
                                    breakIn.setCoordinate(coordinate);
                                    // A break_in on a card with no break at all leaves the list
                                    // empty, and size() - 1 is then -1, which throws.
                                    breaks.get(breaks.size() - 1).setBreakIn(breakIn);
                                    // Because break_in fills the latest break, a card's pending
                                    // break_out must be read before its break_in.
                                    _timeCard.setBreaks(breaks);
                                    break;
                                case "time_out":
                                    TimeOut timeOut = new TimeOut();
                                    timeOut.setTime(tr.getTime());
                                    timeOut.setCoordinate(coordinate);
                                    _timeCard.setTimeOut(timeOut);
                                    // Writes the edited card back at its position; when _timeCard
                                    // came from timeCards, this places that object in the list.
                                    timeSheetData.getTimecards().set(i, _timeCard);
                                    break;
                            }
                            // Tracks the last edited card: it is appended when the current last
                            // card has no time in, otherwise it replaces the last slot. E.g. after
                            // card A with a time in, editing B leaves [B]; after A without one, it
                            // becomes [A, B].
                            if (timeCards.size() > 0) {
                                if (timeCards.get(timeCards.size() - 1).getTimeIn() == null) {
                                    timeCards.add(_timeCard);
                                } else {
                                    timeCards.set((timeCards.size() - 1), _timeCard);
                                }
                            } else {
                                timeCards.add(_timeCard);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches user details from the fetched lists, flags sheets at manager locations, then
     * fetches details for the user ids that were recorded as missing.
     */
    private void setTimeSheetUsersForManagerType(List<GetTimeSheetData> objList, List<TimeSheetUserData> data) {
        // Used as a set: the keys deduplicate user ids, so each one is fetched once.
        HashMap<String, String> hashMap = new HashMap<>();
        if (objList.size() > 0) {
            for (GetTimeSheetData timeSheet : objList) {
                boolean isExist = false;
                for (TimeSheetUserData timeSheetUserData : data) {
                    for (TimeSheetUser timeSheetUser : timeSheetUserData.getUserList()) {
                        if (timeSheet.getUserId().equals(timeSheetUser.getUserId())) {
                            timeSheet.setTimeSheetUser(timeSheetUser);
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) break;
                    // Runs after each group that lacks the user, before the next group is
                    // searched; an empty data list records nothing.
                    hashMap.put(timeSheet.getUserId(), timeSheet.getUserId());
                }
            }

            // A sheet at a manager location is flagged as managed and given that location; the
            // user-location pass in onGetTimeSheets may replace the location afterwards.
            for (GetTimeSheetData timeSheet : objList) {
                for (TimeSheetCompanyLocation loc : managerLocationList) {
                    if (timeSheet.getLocationId().equals(loc.getLocationId())) {
                        timeSheet.setManager(true);
                        timeSheet.setLocation(loc);
                        break;
                    }
                }
            }

            // The fetch runs only when some id was recorded; it returns asynchronously and
            // delivers the list a second time.
            if (hashMap.size() > 0) {
                List<String> userList = new ArrayList<>(hashMap.keySet());
                getTimeRecordUserInfo(userList, objList);
            }
        }
    }

    private void getTimeRecordUserInfo(List<String> userList, List<GetTimeSheetData> tsDataList) {
        new TimeSheetPresenter(this).timeRecordUsers(userList, new TimeSheetPresenter.TimeRecordUserListener() {
            @Override
            public void onSuccessGetTimeRecordUsers(List<TimeSheetUser> data) {
                if (!isFinishing()) {
                    // Unlike the first pass, matching does not stop at the first hit, so the last
                    // matching user wins.
                    for (GetTimeSheetData timeSheet : tsDataList) {
                        for (TimeSheetUser timeSheetUser : data) {
                            if (timeSheet.getUserId().equals(timeSheetUser.getUserId())) {
                                timeSheet.setTimeSheetUser(timeSheetUser);
                            }
                        }
                    }
                    // Delivers tsDataList, the same objects already passed to the listener, now
                    // carrying user details.
                    onRefreshTimeSheetLocation.isShowLoading(false);
                    onRefreshTimeSheetLocation.onGetTimeSheetData(tsDataList);
                }
            }

            @Override
            public void onFailedGetTimeRecordUsers(String msg) {
                if (!isFinishing()) {
                    onRefreshTimeSheetLocation.isShowLoading(false);
                    onRefreshTimeSheetLocation.onFailedGetTimeSheetData(msg);
                    // The dialog message is prefixed with the method name.
                    getInstance().showMsgDialog("getTimeRecordUserInfo = " + msg);
                }
            }
        });
    }

    /**
     * Implemented by the screen that shows timesheets. Each refresh ends with
     * isShowLoading(false), except when the TimeSheet fetch fails, where only
     * onFailedGetTimeSheetData and a dialog follow.
     */
    public interface OnRefreshTimeSheetLocation {
        void onGetTimeSheetData(List<GetTimeSheetData> data);

        void onFailedGetTimeSheetData(String msg);

        void isShowLoading(boolean isLoading);

        void onOpenTimeCardFragment(GetTimeSheetData data);

        void onEnableAddTimeSheet(boolean isEnable);

        void showAlertOverlayAndTvNoData();

        void hasArchives(boolean isExist);
    }

    private void callArchivesPresenter() {
        // Asks for archives with the number argument 1 and reports only whether any exist; a
        // failure leaves hasArchives uncalled.
        new TimeSheetPresenter(this).getTimeSheetArchives(timeSheet.getTimesheetUserId(), 1, new TimeSheetPresenter.TimeSheetArchivesListener() {
            @Override
            public void onSuccessGetArchives(List<GetTimeSheetData> objList) {
                if (!isFinishing()) {
                    boolean isExist;
                    isExist = objList.size() > 0;
                    onRefreshTimeSheetLocation.hasArchives(isExist);
                }
            }

            @Override
            public void onFailedGetArchives(String msg) {
            }
        });
    }

    /**
     * With false it only checks status: verified starts the first refresh, and unverified shows
     * the prompt. With true, used after the prompt, a successful call closes the activity whatever
     * the returned status.
     */
    private void emailCheckerPresenter(boolean isSendEmailVerification) {
        Commons.showProgressDialog(this, getString(R.string.please_wait));
        new ProfileInfoPresenter(this).emailVerificationChecker(isSendEmailVerification, new ProfileInfoPresenter.OnEmailVerificationCheckerListener() {
            @Override
            public void onSuccessCheckingEmail(EmailVerified emailVerified) {
                if (!isFinishing()) {
                    Commons.hideProgressDialog();
                    if (isSendEmailVerification) {
                        getInstance().finish();
                    } else {
                        if (!emailVerified.getVerified()) {
                            showEmailVerificationDialog();
                        } else {
                            refreshTimeSheetLocation(false);
                        }
                    }
                }
            }

            @Override
            public void onFailedCheckingEmail(String msg) {
                if (!isFinishing()) {
                    // On failure the dialog shows but no refresh starts, so the screen stays
                    // without data.
                    Commons.hideProgressDialog();
                    getInstance().showMaterialDialogNoAlertIcon(msg);
                }
            }
        });
    }

    /**
     * Confirming calls the checker with true, which then finishes the activity on success.
     */
    private void showEmailVerificationDialog() {
        String msg = getString(R.string.you_need_to_verify_your_email_before_you_can_use_timesheet);
        Commons.displayAlertDialog(this, " ", msg, true, () -> {
            emailCheckerPresenter(true);
        });
    }

}
