/*
 * Shows the list of time sheets kept by TimeSheetActivity and drives the add, archive, sync and
 * back controls around it. The fragment reads and writes shared state on the activity singleton:
 * its timeSheetData list, the isShowSync, isShowAddBtn and isShowArchive flags, the view model and
 * the syncingTimeResponse LiveData. On view creation it takes the activity's list, checks local
 * entries for pending sync when that list is non-empty, installs a callback object the activity
 * calls with refresh results, then binds views and the adapter. The adapter and this fragment hold
 * the same list object, so list edits followed by adapter notifications update the rows.
 */
package com.lanletia.timesheet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.timesheet.adapter.TimeSheetAdapter;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.util.ArrayList;
import java.util.List;

public class TimeSheetFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "TimeSheetFragment";
    public static final String FRAG_TAG = "com.lanletia.timesheet.TimeSheetFragment";

    private RelativeLayout rlAlertOverlay, rlProgress, llSync;
    private ImageView ivAdd, ivArchive, ivSync, ivExclamation;
    private TextView tvNoData, tvNoTimeSheetYet;
    private RecyclerView rvTimeSheets;
    private TimeSheetAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Root view from onCreateView; every findViewById and context lookup in this class goes
     * through it.
     */
    private View v;
    private NavController navController;

    /**
     * Holds the activity's own list object, not a copy, so clearing or removing items here changes
     * what the activity and the adapter see.
     */
    private List<GetTimeSheetData> timeSheetData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_time_sheet, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        // Reads the list before any view is bound; a list with zero items skips the local sync
        // check entirely.
        timeSheetData = TimeSheetActivity.getInstance().timeSheetData;
        if (timeSheetData.size() > 0) {
            initEnablingSyncingBtn();
        }

        // Replaces any callback an earlier instance installed on the activity, so refresh results
        // are delivered only to the latest fragment view.
        initTimeSheetDataListener();
        initViews();
        initTimeSheetAdapter();
    }

    private void initViews() {
        swipeRefreshLayout = v.findViewById(R.id.swipe_layout);
        ivAdd = v.findViewById(R.id.iv_add);
        ivArchive = v.findViewById(R.id.iv_archive);
        rlAlertOverlay = v.findViewById(R.id.rl_alert_overlay);
        ivSync = v.findViewById(R.id.iv_sync);
        ivExclamation = v.findViewById(R.id.iv_exclamation);
        llSync = v.findViewById(R.id.ll_sync);

        LinearLayout llBack = v.findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivArchive.setOnClickListener(this);

        tvNoData = v.findViewById(R.id.tv_no_data);
        tvNoTimeSheetYet = v.findViewById(R.id.tv_no_time_sheet);
        rvTimeSheets = v.findViewById(R.id.rv_time_sheet);

        rlProgress = v.findViewById(R.id.rl_progress);

        // With a network, the activity reloads and passes true for this swipe path; without one,
        // the spinner is stopped here because no refresh callback will arrive to stop it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (BasicUtils.isNetworkAvailable(v.getContext())) {
                TimeSheetActivity.getInstance().refreshTimeSheetLocation(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                TimeSheetActivity.getInstance().showMaterialDialogNoAlertIcon(getString(R.string.something_went_wrong));
            }
        });


        // These flags live on the activity and outlive this view, so a recreated view restores the
        // highlighted state set earlier; when a flag is false the widget keeps its layout
        // defaults.
        if (TimeSheetActivity.getInstance().isShowSync) {
            ivSync.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.accent));
            ivExclamation.setVisibility(View.VISIBLE);
        }

        if (TimeSheetActivity.getInstance().isShowAddBtn) {
            ivAdd.setEnabled(true);
            ivAdd.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.accent));
        }

        if (TimeSheetActivity.getInstance().isShowArchive) {
            ivArchive.setEnabled(true);
            ivArchive.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.accent));
        }
    }

    private void initEnablingSyncingBtn() {
        // Splits local entries by action and sync status without explaining those codes. Entries
        // with action 2 and isSynced 1 stay in the main list and are also collected separately;
        // other action-2 entries are dropped from the main list. Example: five entries, one action
        // 2 with isSynced 1 and one action 2 with isSynced 0, leave four entries to sync plus a
        // one-entry side list.
        LiveData<List<TimeSheetEntry>> allTimeSheetEntriesLD = TimeSheetActivity.getInstance().timeSheetViewModel.getAllTimeSheetEntries();
        LiveDataUtil.observeOnce(allTimeSheetEntriesLD, allTimeSheetEntries -> {
            List<TimeSheetEntry> shouldBeDeletedTimeSheetEntries = new ArrayList<>();
            List<TimeSheetEntry> shouldBeDeletedEditedExistingTimeSheetEntries = new ArrayList<>();
            for (TimeSheetEntry tse : allTimeSheetEntries) {
                if (tse.getAction() == 2) {
                    if (tse.getIsSynced() == 1) {
                        shouldBeDeletedEditedExistingTimeSheetEntries.add(tse);
                    } else {
                        shouldBeDeletedTimeSheetEntries.add(tse);
                    }
                }
            }

            allTimeSheetEntries.removeAll(shouldBeDeletedTimeSheetEntries);
            Log.d(TAG, "Local time sheet: " + allTimeSheetEntries.size());

            // Any remaining entry starts a sync immediately and also arms the sync button so the
            // user can reopen the sync dialog with the same two lists.
            if (allTimeSheetEntries.size() > 0) {
                TimeSheetActivity.getInstance().syncTimeSheet(allTimeSheetEntries, shouldBeDeletedEditedExistingTimeSheetEntries);
                initSyncingListener();
                llSync.setEnabled(true);

                llSync.setOnClickListener(view -> {
                    TimeSheetActivity.getInstance().displayingTimeSyncDialog(allTimeSheetEntries, shouldBeDeletedEditedExistingTimeSheetEntries);
                    // A fresh response listener is installed on each tap because
                    // initSyncingListener swaps in a new LiveData every time.
                    initSyncingListener();
                });

                ivSync.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.accent));
                ivExclamation.setVisibility(View.VISIBLE);

                TimeSheetActivity.getInstance().isShowSync = true;
            } else {
                llSync.setEnabled(false);
                ivSync.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.grey_light));
                ivExclamation.setVisibility(View.GONE);

                TimeSheetActivity.getInstance().isShowSync = false;
            }
        });

    }

    private void initSyncingListener() {
        // A new MutableLiveData is assigned before observing, so the response is read from the
        // instance this call created rather than a stale earlier one.
        TimeSheetActivity.getInstance().syncingTimeResponse = new MutableLiveData<>();
        LiveDataUtil.observeOnce(TimeSheetActivity.getInstance().syncingTimeResponse, response -> {
            if (isAdded()) {
                // The response is a map keyed by Boolean. A true key disables sync, empties the
                // shared list and reloads without the swipe flag; a false key shows the message
                // stored under false. If both keys are present, both branches run in key order.
                for (Boolean key : response.keySet()) {
                    if (key) {
                        TimeSheetActivity.getInstance().isShowSync = false;
                        llSync.setEnabled(false);
                        ivSync.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.grey_light));
                        ivExclamation.setVisibility(View.GONE);

                        timeSheetData.clear();
                        adapter.notifyDataSetChanged();
                        TimeSheetActivity.getInstance().refreshTimeSheetLocation(false);

                    } else {
                        String msg = response.get(false);
                        TimeSheetActivity.getInstance().showMaterialDialog(msg);
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id for the back container and the add and archive icons; other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                TimeSheetActivity.getInstance().onBackPressed();
                break;
            case R.id.iv_add:
                navController.navigate(R.id.action_timeSheetFragment_to_newTimeSheetFragment);
                break;
            case R.id.iv_archive:
                Bundle bundleArchive = new Bundle();
                // The archive screen receives the activity's current timeSheet under the key
                // "time_sheet_user".
                bundleArchive.putSerializable("time_sheet_user", TimeSheetActivity.getInstance().timeSheet);
                navController.navigate(R.id.action_timeSheetFragment_to_archiveFragment, bundleArchive);
                break;
            default:
                break;
        }
    }

    //region Retrieving Time Sheet Items
    private void initTimeSheetAdapter() {
        // The false argument and the listener are passed to the adapter as they stand; row taps
        // open a time card and row deletes go to the presenter with the row's position.
        adapter = new TimeSheetAdapter(v.getContext(), false, timeSheetData, new TimeSheetAdapter.OnSelectTimeSheetListener() {
            @Override
            public void onSelectTimeSheet(GetTimeSheetData getTimeSheetData) {
                openTimeCardFragment(getTimeSheetData);
            }

            @Override
            public void onDeleteTimeSheet(GetTimeSheetData getTimeSheetData, int position) {
                callDeleteTimeSheetPresenter(getTimeSheetData.getId(), position);
            }
        });
        rvTimeSheets.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvTimeSheets.setAdapter(adapter);
    }

    private void callDeleteTimeSheetPresenter(final String timeSheetId, final int position) {
        // A progress dialog stays up until one of the presenter callbacks hides it.
        Commons.showProgressDialog(v.getContext(), getString(R.string.please_wait));

        new TimeSheetPresenter(v.getContext()).deleteTimeSheetPresenter(timeSheetId, new TimeSheetPresenter.OnDeleteTimeSheetListener() {
            @Override
            public void onSuccessDeletingTimeSheet() {
                if (isAdded()) {
                    // The local view model copy is deleted only after the server call succeeds, so
                    // a failure leaves both copies untouched.
                    TimeSheetActivity.getInstance().timeSheetViewModel.deleteTimeSheet(timeSheetId);

                    Commons.hideProgressDialog();
                    // Uses the position captured when delete was requested. Example: with four
                    // rows, deleting position 1 leaves three items and notifyItemRangeChanged(1,
                    // 3) rebinds the shifted rows so their stored positions stay current.
                    timeSheetData.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, timeSheetData.size());
                    // Re-checks local entries so the sync button reflects the deletion.
                    initEnablingSyncingBtn();
                }
            }

            @Override
            public void onFailedDeletingTimeSheet(String errMsg) {
                // The isAdded guard keeps a late callback from touching views after the fragment
                // is detached.
                if (isAdded()) {
                    Commons.hideProgressDialog();
                    TimeSheetActivity.getInstance().showMsgDialog(errMsg);
                }
            }
        });
    }

    private void openTimeCardFragment(GetTimeSheetData getTimeSheetData) {
        // Cleared before navigating so the activity treats the next back press from the time card
        // as a fresh one.
        TimeSheetActivity.getInstance().isTimeCardFragmentBackPress = false;

        Bundle bundleTimeSheet = new Bundle();
        bundleTimeSheet.putSerializable("time_sheet_data", getTimeSheetData);
        navController.navigate(R.id.action_timeSheetFragment_to_timeRecordsFragment, bundleTimeSheet);
    }

    private void initTimeSheetDataListener() {
        TimeSheetActivity.getInstance().onRefreshTimeSheetLocation = new TimeSheetActivity.OnRefreshTimeSheetLocation() {
            @Override
            public void onGetTimeSheetData(List<GetTimeSheetData> returnedTimeSheetData) {
                // Only the size of the returned list is used here; the rows come from the shared
                // timeSheetData list the adapter already holds.
                if (returnedTimeSheetData.size() > 0) {
                    rlAlertOverlay.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);

                    tvNoTimeSheetYet.setVisibility(View.GONE);
                    rvTimeSheets.setVisibility(View.VISIBLE);
                } else {
                    rvTimeSheets.setVisibility(View.GONE);
                    tvNoTimeSheetYet.setVisibility(View.VISIBLE);
                }

                // A full refresh is required because the list contents may have been replaced
                // entirely.
                adapter.notifyDataSetChanged();

                initEnablingSyncingBtn();
            }

            @Override
            public void onFailedGetTimeSheetData(String msg) {
                rlProgress.setVisibility(View.GONE);

                // Stops the pull spinner if a swipe started the load; otherwise it re-enables
                // swiping, which the loading path relies on.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setEnabled(true);
                }
            }

            @Override
            public void hasArchives(boolean isArchive) {
                // Storing the flag lets initViews restore the archive icon state when the view is
                // rebuilt.
                TimeSheetActivity.getInstance().isShowArchive = isArchive;
                if (isArchive) {
                    ivArchive.setEnabled(true);
                    ivArchive.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.accent));
                } else {
                    ivArchive.setEnabled(false);
                    ivArchive.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.grey_light));
                }
            }

            @Override
            public void onEnableAddTimeSheet(boolean isAdd) {
                TimeSheetActivity.getInstance().isShowAddBtn = isAdd;
                if (isAdd) {
                    ivAdd.setEnabled(true);
                    ivAdd.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.accent));
                } else {
                    ivAdd.setEnabled(false);
                    ivAdd.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.grey_light));
                }
            }

            @Override
            public void onOpenTimeCardFragment(GetTimeSheetData latestTimeSheetData) {
                openTimeCardFragment(latestTimeSheetData);
            }

            @Override
            public void showAlertOverlayAndTvNoData() {
                rlAlertOverlay.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.VISIBLE);
                rvTimeSheets.setVisibility(View.GONE);
            }

            @Override
            public void isShowLoading(boolean isShow) {
                // Showing a load hides the list behind the progress layout; ending it undoes that
                // and settles the swipe control the same way as the failure path.
                if (isShow) {
                    rvTimeSheets.setVisibility(View.GONE);
                    rlProgress.setVisibility(View.VISIBLE);
                } else {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                    }

                    rvTimeSheets.setVisibility(View.VISIBLE);
                    rlProgress.setVisibility(View.GONE);
                }
            }
        };
    }
//endregion

}
