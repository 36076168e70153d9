/*
 * Shows a paged list of jobs that a keyword search fills. A row of checkboxes chooses which job
 * fields the keyword is matched against. On view creation the fragment looks up its views and
 * seeds a shared search body with all five fields selected. It then fetches app settings for the
 * date config, builds the adapter and loads page one. Loads go through callJobListPresenter, which
 * fills the body from the keyword, page number and BasicUtils flags and starts a fresh presenter.
 * Its reply appends into jobList, which the adapter shares, and advances searchJobPage. Scrolling
 * to the end requests the next page, while search, cancel, swipe and the activity refresh hook
 * restart from page 1. The total count goes to the host activity, which onAttach requires to
 * implement OnGetJobListCountListener.
 */
package com.lanletia.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.JobListAdapter;
import com.lanletia.fragments.advance_search.AdvancedSearchFragment;
import com.lanletia.fragments.alerts_matches.presenter.JobAlertResponse;
import com.lanletia.fragments.alerts_matches.presenter.JobListPaginationPresenter;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.JobOpenListener;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.jobdetails.JobDetailActivity;
import com.lanletia.models.AppSettingsResponse;
import com.lanletia.models.Job;
import com.lanletia.models.JobAdvanceSearch;
import com.lanletia.models.JobCountUnread;
import com.lanletia.models.JobSearchBody;
import com.lanletia.models.JobSearchIn;
import com.lanletia.models.User;
import com.lanletia.presenter.AppSettingsPresenter;
import com.lanletia.presenter.JobPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainJobListSearchOnly extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final String TAG = "MAIN_JOB_LIST";
    private JobListAdapter jobListAdapter;
    /**
     * Request code passed to startActivityForResult for the job detail screen; onActivityResult
     * only applies apply-status updates when it comes back with this code.
     */
    public static int MAIN_JOB_LIST_REQUEST_CODE = 1111;
    /**
     * True while a page request is in flight; the scroll listener checks it so one scroll gesture
     * cannot queue several page loads.
     */
    private boolean isRequestingJobs = false;
    /**
     * Set when a job detail screen is launched and cleared in onActivityResult, so quick repeated
     * taps open only one detail screen.
     */
    private boolean isJobOpen = false;
    private String dateConfig;
    private User user;
    private boolean isChange = true;
    /**
     * Count of checked search-field boxes, starting at 5 because initSearchKey selects all five
     * fields; onCheckedChanged uses it to refuse unchecking the last box.
     */
    private int checkBoxCounter;
    private TextView tvSelectedOpt, tvChangeBtn;
    private TextView tvCancelSearch, tvNotFound, tvJobUpdate, tvSearch;
    private EditText etSearch, etLocation;
    private CheckBox cbId, cbTitle, cbCity, cbDesc, cbState;
    private LinearLayout llSearchOption, llCheckbox, llSearchLocation;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View v;
    /**
     * isFromScroll keeps callJobListPresenter from clearing the list when a next page is loaded;
     * isFromSearch picks the "jobs found" header over the plain job count.
     */
    private boolean isFromScroll = false, isFromSearch = false;
    private JobListPaginationPresenter jobsPresenter;
    private String sortBy = "";
    private JobSearchBody jobsBody;
    private JobSearchIn jobSearchIn;
    /**
     * Same list instance the adapter renders, so appends here plus a notify call update the
     * screen; while a next page loads its last entry is a null placeholder.
     */
    private ArrayList<Job> jobList = new ArrayList<>();

    /**
     * Search-field labels from resources, each ending in a comma so they can be appended to and
     * cut from selectedOptions as whole units.
     */
    String STRING_ID, TITLE, CITY, STATE, DESC;
    StringBuilder selectedOptions;

    int totalJobs;

    /**
     * One-based page sent with the next request; each successful non-empty reply increments it, so
     * after page 1 arrives it already holds 2 for the scroll load.
     */
    int searchJobPage = 1;
    double searchTotalPage = 0;

    private JobAdvanceSearch advanceSearch;

    private JobPresenter recruitMilitaryJobPresenter;

    private RelativeLayout pbLoading, rlOfflineView;

    /**
     * Host activity cast in onAttach; both reply handlers report the server's total job count
     * through it.
     */
    private OnGetJobListCountListener listCountListener;

    public interface OnGetJobListCountListener {
        void onGetJobListCount(int totalJobs);
    }

    /**
     * Must run after initView, since it writes to tvSelectedOpt, and before any load, since
     * callJobListPresenter fills jobsBody and jobSearchIn. The same jobSearchIn object is attached
     * to the body once here, and later flag changes reach the request through it.
     */
    private void initSearchKey() {
        jobsBody = new JobSearchBody();
        jobSearchIn = new JobSearchIn();

        STRING_ID = getString(R.string.id)+",";
        TITLE = getString(R.string.title) + ",";
        CITY = getString(R.string.city) + ",";
        STATE = getString(R.string.state_province) + ",";
        DESC = getString(R.string.description) + ",";

        // Starts with every label, matching checkBoxCounter = 5; with labels X and Y selected the
        // builder holds "X,Y," and the text view shows "X,Y".
        selectedOptions = new StringBuilder(STRING_ID + TITLE + CITY + STATE + DESC);
        jobSearchIn.setReference(true);
        jobSearchIn.setTitle(true);
        jobSearchIn.setCity(true);
        jobSearchIn.setState(true);
        jobSearchIn.setDescription(true);
        jobsBody.setJobSearchIn(jobSearchIn);
        tvSelectedOpt.setText(removeLastComma(selectedOptions.toString()));
    }

    public MainJobListSearchOnly() {
        // The date config is read from preferences through the static MainActivity instance;
        // onCreateView's settings callback replaces it before the adapter is built.
        dateConfig =  PreferenceHelper.getInstance(MainActivity.getInstance()).getString("job_list_date_config");
        checkBoxCounter = 5;
    }

    /**
     * Order matters here: views are looked up first, then the search body is seeded, and only
     * after app settings answer are the adapter built and the first page requested.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_job_list_search_only, container, false);

        BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(), new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));

        MainActivity.getInstance().setToolbar(true, false, "");

        // The stored user is needed later because callJobListPresenter puts user.userID into every
        // request body.
        user = AppController.getInstance().getDBAccess().getUser();

        System.out.println("User ID = " + user.userID);

        firstInstallViews();
        initView();
        initSearchKey();

        // Both the success and failure callbacks go on to build the adapter and load jobs; failure
        // just falls back to "created_date" as the date config. The isAdded checks drop replies
        // that arrive after the fragment has left its activity, when getString and view updates
        // would no longer be usable.
        new AppSettingsPresenter(v.getContext(), new AppSettingsPresenter.OnGetAppSettingsListener() {
            @Override
            public void onSuccessGetAppSettings(AppSettingsResponse response) {

                if (!isAdded())
                    return;

                dateConfig = response.getDateConfig();
                initAdapter();
                initJobsList();
            }

            @Override
            public void onFailedGetAppSettings(String message) {
                if (!isAdded())
                    return;

                dateConfig = "created_date";
                initAdapter();
                initJobsList();
            }
        });

        return v;
    }

    /**
     * Hides the activity's onboarding frame once the job-list first-launch flag is stored as true,
     * and shows it otherwise.
     */
    private void firstInstallViews() {
        boolean isFirstLaunch = PreferenceHelper.getInstance(MainActivity.getInstance()).getBoolean("com.lanletia.first_launch.joblist");

        if (isFirstLaunch){
            MainActivity.getInstance().frameOnBoard.setVisibility(View.GONE);
        }else{
            MainActivity.getInstance().frameOnBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds every view from the inflated root v and wires the listeners, so it must run after
     * onCreateView inflates the layout.
     */
    private void initView() {
        // Lets onCreateOptionsMenu add the filter action that opens the advanced search screen.
        setHasOptionsMenu(true);

        pbLoading = v.findViewById(R.id.view_loading_indicator);
        tvNotFound = v.findViewById(R.id.tv_no_item_found);
        etSearch = v.findViewById(R.id.et_search);
        recyclerView = v.findViewById(R.id.recyclerView);
        tvJobUpdate = v.findViewById(R.id.tv_job_update);
        rlOfflineView = v.findViewById(R.id.view_offline_indicator);

        llSearchOption = v.findViewById(R.id.ll_search_option);
        llCheckbox = v.findViewById(R.id.ll_checkbox);
        tvChangeBtn = v.findViewById(R.id.tv_change_btn);
        tvCancelSearch = v.findViewById(R.id.tv_cancel);
        llSearchLocation = v.findViewById(R.id.ll_search_location);

        cbId = v.findViewById(R.id.cb_id);
        cbTitle = v.findViewById(R.id.cb_title);
        cbCity = v.findViewById(R.id.cb_city);
        cbDesc = v.findViewById(R.id.cb_desc);
        cbState = v.findViewById(R.id.cb_state);
        tvSelectedOpt = v.findViewById(R.id.tv_selected_opt);

        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh);

        // Pull-to-refresh restarts from page 1 with an empty list; the adapter is checked for null
        // because this can fire before app settings answer and initAdapter runs.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            searchJobPage = 1;
            jobList.clear();
            if (jobListAdapter != null) {
                jobListAdapter.notifyDataSetChanged();
            }
            callJobListPresenter();
        });

        // A hook the activity can call to reload the list; it is guarded with isAdded because the
        // activity keeps the lambda after this fragment is gone.
        MainActivity.getInstance().onRefreshJobListListener = () -> {
            if (isAdded()) {
                pbLoading.setVisibility(View.VISIBLE);
                searchJobPage = 1;
                jobList.clear();
                callJobListPresenter();
            }
        };


        etLocation = v.findViewById(R.id.et_location);
        tvSearch = v.findViewById(R.id.tv_search);

        cbId.setOnCheckedChangeListener(this);
        cbTitle.setOnCheckedChangeListener(this);
        cbCity.setOnCheckedChangeListener(this);
        cbDesc.setOnCheckedChangeListener(this);
        cbState.setOnCheckedChangeListener(this);

        llSearchOption.setOnClickListener(this);
        tvChangeBtn.setOnClickListener(this);
        tvCancelSearch.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // A next page loads only when no request is pending, the last row is fully
                // visible, and fewer rows are held than the server total. With 20 of 45 loaded,
                // reaching index 19 appends a null at 20 and asks for page 2. Once 45 are held the
                // sizes match and no further request is made.
                if (!isRequestingJobs) {
                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == jobList.size() - 1) {
                        if (totalJobs != jobList.size()) {
                            // Load the next page with a loading placeholder at the end
                            isFromScroll = true;
                            isRequestingJobs = true;
                            // The null entry is the loading row; the reply handler removes it by
                            // position before appending the new page.
                            jobList.add(null);
                            jobListAdapter.notifyItemInserted(jobList.size() - 1);
                            callJobListPresenter();
                        }
                    }
                }
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword only shows a toast; otherwise the loader shows, the search is
                // restarted from page 1 and the keyboard is closed.
                if (!etSearch.getText().toString().isEmpty()) {
                    pbLoading.setVisibility(View.VISIBLE);
                    tvJobUpdate.setText(getString(R.string.searching));
                    isFromSearch = true;
                    initSearching();
                    hideKeypad();

                } else {
                    Toast.makeText(MainActivity.getInstance(), "Please enter a keyword.", Toast.LENGTH_LONG).show();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same search restart as the search button;
                // other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeypad();
                    isFromSearch = true;
                    initSearching();
                    return true;
                }
                return false;
            }
        });

        // initSearching makes the keyword field unfocusable, so a touch turns focus back on and
        // reveals the cancel button and field options. Returning false lets the normal touch
        // handling still place the cursor.
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etSearch.setFocusableInTouchMode(true);
                etSearch.setFocusable(true);
                tvCancelSearch.setVisibility(View.VISIBLE);
                llSearchOption.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Same focus re-enable as the keyword field, since initSearching also turns focus off for
        // the location field.
        etLocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etLocation.setFocusableInTouchMode(true);
                etLocation.setFocusable(true);
                return false;
            }
        });
    }

    /**
     * Picks the first query. Arguments from the advanced search screen carry a JobAdvanceSearch,
     * which is attached to the body with its sort order while the keyword is cleared. Otherwise
     * the last keyword kept on MainActivity is restored, because callJobListPresenter stores the
     * field's text there on each load.
     */
    private void initJobsList() {
        if (getArguments() != null && getArguments().containsKey("advance_search")) {
            advanceSearch = (JobAdvanceSearch) getArguments().getSerializable("advance_search");
            jobsBody.setJobAdvanceSearch(advanceSearch);
            jobsBody.setSort(advanceSearch.getSortBy());
            etSearch.setText("");
            callJobListPresenter();
        }else {
            Log.d("req_jobs","keyword = " + MainActivity.getInstance().searchKeyWord);
            etSearch.setText(MainActivity.getInstance().searchKeyWord);
            callJobListPresenter();
        }
    }

    /**
     * Restarts a keyword search from page 1 with an empty list and collapses the search options.
     */
    private void initSearching(){
        searchJobPage = 1;
        jobList.clear();
        if (jobListAdapter != null) {
            jobListAdapter.notifyDataSetChanged();
        }
        isFromScroll = false;
        // Focus is switched off so the fields stop taking input until touched again, which their
        // touch listeners handle.
        etSearch.setFocusableInTouchMode(false);
        etSearch.setFocusable(false);
        etLocation.setFocusableInTouchMode(false);
        etLocation.setFocusable(false);
        tvCancelSearch.setVisibility(View.GONE);
        llSearchOption.setVisibility(View.GONE);
        llCheckbox.setVisibility(View.GONE);
        isChange = true;
        tvChangeBtn.setText(getString(R.string.change));

        // Dropping the advanced search keeps a new keyword search from carrying the filters chosen
        // on the advanced screen.
        advanceSearch = null;
        jobsBody.setJobAdvanceSearch(null);

        callJobListPresenter();
    }

    /**
     * The adapter is built here, not in initView, because it needs dateConfig, which is known only
     * once app settings answer.
     */
    private void initAdapter(){
        jobListAdapter = new JobListAdapter(MainActivity.getInstance(), dateConfig, jobList, new JobOpenListener() {
            @Override
            public void onJobOpen(Job job) {
                // The isJobOpen guard ignores further taps until onActivityResult clears it. The
                // current keyword is passed as SearchTerm only when non-empty, together with the
                // job object and its id.
                if (!isJobOpen) {
                    isJobOpen = true;
                    Commons.hideKeyboard();
                    Bundle mBundle = new Bundle();
                    String searchKey = etSearch.getText().toString();
                    if(searchKey.length()>0){
                        mBundle.putString("SearchTerm", searchKey);
                    }
                    mBundle.putSerializable("Job", job);
                    mBundle.putString("JOBID", job.getId());
                    Intent intent = new Intent(v.getContext(), JobDetailActivity.class);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, MAIN_JOB_LIST_REQUEST_CODE);
                }
            }

            @Override
            public void onOpenVideo(String videoURL, String videoTitle) {
                Commons.showVideoPlayer(v.getContext(), videoURL, videoTitle);
            }

            @Override
            public void searchResultCount(int count) {

            }

            @Override
            public void noSearchResult() {

            }
        });

        recyclerView.setAdapter(jobListAdapter);
    }

    /**
     * isJobOpen is cleared first so rows open again whatever the result. On an OK result with
     * is_apply_success equal to "true", the matching job gets the apply date and applied flag, and
     * the adapter is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        isJobOpen = false;
        if (requestCode == MAIN_JOB_LIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            String isApplySuccess = data.getStringExtra("is_apply_success");
            String applyDate = data.getStringExtra("apply_date");
            String jobId = data.getStringExtra("job_id");

            if ((isApplySuccess != null) && isApplySuccess.equals("true")) {
                for (int i = 0; i < jobList.size(); i++) {
                    // Null entries are skipped because a loading placeholder may sit at the end of
                    // the list.
                    if (jobList.get(i) != null && jobList.get(i).getId().equals(jobId)) {
                        jobList.get(i).setDateApplied(applyDate);
                        jobList.get(i).setJobApplied("true");

                        updateJobAdapter();

                        if (etSearch.getText().length() > 0) {
                            etSearch.setText(etSearch.getText().toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the list back to the adapter after in-place edits; it does nothing before initAdapter
     * has run.
     */
    private void updateJobAdapter() {
        if (jobListAdapter != null) {
            jobListAdapter.setJobList(jobList);
        }
    }

    /**
     * Removes the trailing null loading row, if present, so a failed or offline next-page load
     * leaves no spinner behind and a later scroll can try again.
     */
    private void removeLoadingPlaceholder() {
        int last = jobList.size() - 1;
        if (last >= 0 && jobList.get(last) == null) {
            jobList.remove(last);
            if (jobListAdapter != null) {
                jobListAdapter.notifyItemRemoved(last);
            }
        }
    }


    /**
     * Closes the soft keyboard through the root view's window token; before inflation v is null
     * and nothing happens.
     */
    private void hideKeypad() {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Inflates the main menu only when the menu shows no items yet, so the filter action is not
     * added twice.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!menu.hasVisibleItems()) {
            inflater.inflate(R.menu.main, menu);
        }
    }

    /**
     * The filter action opens the advanced search screen, passing the current advanced search so
     * it can be edited. Returning false leaves the event open to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            final Bundle bundle = new Bundle();
            if (advanceSearch != null) {
                bundle.putSerializable("advance_search", advanceSearch);
            }
            MainActivity.getInstance()._fragmentManager.switchTo(AdvancedSearchFragment.class, bundle);
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the checkbox panel, switching the button text between "Hide" and the change
            // label; isChange tracks which one is showing.
            case R.id.tv_change_btn:
                if (isChange) {
                    isChange = false;
                    tvChangeBtn.setText("Hide");
                    llCheckbox.setVisibility(View.VISIBLE);
                } else {
                    isChange = true;
                    tvChangeBtn.setText(getString(R.string.change));
                    llCheckbox.setVisibility(View.GONE);
                }
                break;
            // Cancel clears the keyword and reloads from page 1 with no keyword; with isFromSearch
            // now false the header shows the plain job count.
            case R.id.tv_cancel:
                isFromSearch = false;
                etSearch.setText("");
                etSearch.setFocusableInTouchMode(false);
                etSearch.setFocusable(false);
                tvCancelSearch.setVisibility(View.GONE);
                llSearchOption.setVisibility(View.GONE);
                llCheckbox.setVisibility(View.GONE);
                isChange = true;
                tvChangeBtn.setText(getString(R.string.change));
                initSearching();

                break;
        }
    }

    // Recruit military job list
    private void callRecruitMilitaryJobPresenter() {
        if (!BasicUtils.isNetworkAvailable(v.getContext())){
            pbLoading.setVisibility(View.GONE);
            rlOfflineView.setVisibility(View.VISIBLE);
        }else {
            hideKeypad();
            MainActivity.getInstance().searchKeyWord = etSearch.getText().toString();
            tvNotFound.setVisibility(View.GONE);
            jobList.clear();
            isRequestingJobs = true;

            long dateInMs = PreferenceHelper.getInstance(MainActivity.getInstance()).getLong("com.lanletia.fragments.DATE_IN_MS");

            recruitMilitaryJobPresenter = new JobPresenter(v.getContext(), dateInMs);
            recruitMilitaryJobPresenter.setOnSearchJobListener(new JobPresenter.OnSearchJobListener() {
                @Override
                public void onSearchJobResults(List<Job> jobList, double totalPage, int totalJobs) {
                    if (pbLoading == null){
                        return;
                    }

                    MainJobListSearchOnly.this.totalJobs = totalJobs;
                    listCountListener.onGetJobListCount(MainJobListSearchOnly.this.totalJobs);

                    pbLoading.setVisibility(View.GONE);
                    if (jobList.size() == 0 && searchJobPage == 1) {
                        tvNotFound.setVisibility(View.VISIBLE);
                        tvJobUpdate.setText(String.format(getString(R.string.jobs_found), "0"));
                    } else {
                        isRequestingJobs = false;
                        if (searchJobPage > 1 || jobList.size() == 0) {
                            MainJobListSearchOnly.this.jobList.remove(MainJobListSearchOnly.this.jobList.size() - 1);
                            jobListAdapter.notifyItemRemoved(MainJobListSearchOnly.this.jobList.size());
                        }

                        searchJobPage++;
                        MainJobListSearchOnly.this.jobList.addAll(jobList);
                        jobListAdapter.notifyDataSetChanged();

                        if (isFromSearch) {
                            tvJobUpdate.setText(String.format(getString(R.string.jobs_found), String.valueOf(MainJobListSearchOnly.this.totalJobs)));
                        } else {
                            tvJobUpdate.setText(String.format(getString(R.string.number_jobs), String.valueOf(MainJobListSearchOnly.this.totalJobs)));
                        }
                    }
                }

                @Override
                public void onFailedSearchJob(String message) {
                    if (pbLoading == null){
                        return;
                    }

                    pbLoading.setVisibility(View.GONE);
                    isRequestingJobs = false;
                    tvJobUpdate.setText(String.format(getString(R.string.jobs_found), "0"));
                }
            });

            recruitMilitaryJobPresenter.searchJobs(MainActivity.getInstance().searchKeyWord, MainActivity.getInstance().searchLocation, searchJobPage);
        }
    }

    /**
     * Sends one page request built from the shared jobsBody. Each call makes a new presenter, and
     * the reply handlers compare against it so only the newest request updates the screen.
     */
    private void callJobListPresenter() {
        // Offline: the loaders stop, the request flag is cleared and any scroll placeholder is
        // removed, so the user can refresh or scroll again later.
        if (!BasicUtils.isNetworkAvailable(v.getContext())){
            pbLoading.setVisibility(View.GONE);
            rlOfflineView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            isRequestingJobs = false;
            removeLoadingPlaceholder();
        }else {
            PreferenceHelper.getInstance(v.getContext());
            hideKeypad();
            // The keyword is kept on MainActivity so initJobsList can restore it when this
            // fragment is created again.
            MainActivity.getInstance().searchKeyWord = etSearch.getText().toString();
            // Only a next-page load keeps the current rows; any other load clears them and shows
            // the searching text.
            if(!isFromScroll){
                tvNotFound.setVisibility(View.GONE);
                jobList.clear();
                tvJobUpdate.setText(getString(R.string.searching));
            }
            isRequestingJobs = true;

            Log.d(TAG, String.valueOf(searchJobPage));

            // Fixed request fields: a constant company id, 20 jobs per page and the current user's
            // id, with the location state sent empty.
            jobsBody.setCompanyId("resource1");
            jobsBody.setKeywords(MainActivity.getInstance().searchKeyWord);
            jobsBody.setPage(searchJobPage);
            jobsBody.setPerPage(20);
            jobsBody.setUserId(user.userID);
            jobsBody.setLocationState("");

            // The field flags come from the static BasicUtils values that onCheckedChanged writes.
            // They go out through the jobSearchIn object already attached to jobsBody.
            jobSearchIn.setReference(BasicUtils.isID);
            jobSearchIn.setTitle(BasicUtils.isTitle);
            jobSearchIn.setCity(BasicUtils.isCity);
            jobSearchIn.setState(BasicUtils.isState);
            jobSearchIn.setDescription(BasicUtils.isDesc);

            jobsPresenter = new JobListPaginationPresenter(v.getContext());
            // Captured so each callback can tell whether it belongs to the latest request.
            final JobListPaginationPresenter requestPresenter = jobsPresenter;
            jobsPresenter.setOnGetJobAlertListener(new JobListPaginationPresenter.OnGetJobAlertsListener() {
                @Override
                public void onSuccessGetJobs(List<Job> jobList, JobAlertResponse jobAlertResponse, JobCountUnread countUnread) {
                    // Ignores replies that arrive after the fragment is detached or after a newer
                    // request was sent.
                    if (!isAdded() || jobsPresenter != requestPresenter)
                        return;

                    // The server's total drives the header text, the host's count listener and the
                    // scroll check that decides whether more pages exist.
                    int totalJob = jobAlertResponse.getTotalJobs();
                    swipeRefreshLayout.setRefreshing(false);
                    listCountListener.onGetJobListCount(totalJob);
                    totalJobs = totalJob;
                    pbLoading.setVisibility(View.GONE);

                    // An empty first page shows the not-found text in place of the list.
                    if (jobList.size() == 0 && searchJobPage == 1) {
                        tvNotFound.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        tvJobUpdate.setText(String.format(getString(R.string.jobs_found), "0"));
                    } else {
                        tvNotFound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        isRequestingJobs = false;
                        // A reply for page 2 or later comes after a scroll load, which appended a
                        // null row; that row is removed by index before the new jobs are appended.
                        if (searchJobPage > 1 || jobList.size() == 0) {
                            MainJobListSearchOnly.this.jobList.remove(MainJobListSearchOnly.this.jobList.size() - 1);
                            jobListAdapter.notifyItemRemoved(MainJobListSearchOnly.this.jobList.size());
                        }

                        // Advancing the page here means the next scroll load asks for the
                        // following page without any other bookkeeping.
                        searchJobPage++;
                        MainJobListSearchOnly.this.jobList.addAll(jobList);
                        jobListAdapter.notifyDataSetChanged();

                        if (isFromSearch) {
                            tvJobUpdate.setText(String.format(getString(R.string.jobs_found), String.valueOf(totalJobs)));
                        } else {
                            tvJobUpdate.setText(String.format(getString(R.string.number_jobs), String.valueOf(totalJobs)));
                        }
                    }
                }

                @Override
                public void onSuccessGetJobAlerts(JobAlertResponse jobAlertArrayList) {
                }

                @Override
                public void onFailedGetJobAlerts(String msg) {
                    // Same staleness and attachment check as the success path. A failure resets
                    // the loaders, removes the placeholder, shows zero jobs found and shows the
                    // server message as a toast.
                    if (!isAdded() || jobsPresenter != requestPresenter)
                        return;

                    pbLoading.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    removeLoadingPlaceholder();
                    tvJobUpdate.setText(String.format(getString(R.string.jobs_found), "0"));
                    isRequestingJobs = false;
                    Toast.makeText(v.getContext(), msg, Toast.LENGTH_LONG).show();
                }

            });
            jobsPresenter.callJobList(null,jobsBody,false);
        }
    }

    /**
     * Each box writes its static BasicUtils flag, which the next request reads. Checking a box
     * appends its label to selectedOptions, and unchecking removes it while more than one box is
     * counted. When the box being cleared is the last one counted, the flag is set back to true
     * and the box is re-checked, so at least one field stays selected.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_id:
                BasicUtils.isID = isChecked;
                if (isChecked) {
                    checkBoxCounter++;
                    selectedOptions.append(STRING_ID);
                } else {
                    if (checkBoxCounter != 1) {
                        checkBoxCounter--;
                        int index = selectedOptions.indexOf(STRING_ID);
                        if (index != -1) {
                            selectedOptions.delete(index, index + STRING_ID.length());
                        }
                    } else {
                        // Re-checking here calls this listener again with isChecked true for the
                        // same box.
                        BasicUtils.isID = true;
                        buttonView.setChecked(true);
                    }
                }
                break;

            case R.id.cb_title:
                BasicUtils.isTitle = isChecked;
                if (isChecked) {
                    checkBoxCounter++;
                    selectedOptions.append(TITLE);
                } else {
                    if (checkBoxCounter != 1) {
                        checkBoxCounter--;
                        int index = selectedOptions.indexOf(TITLE);
                        if (index != -1) {
                            selectedOptions.delete(index, index + TITLE.length());
                        }
                    } else {
                        BasicUtils.isTitle = true;
                        buttonView.setChecked(true);
                    }
                }
                break;
            case R.id.cb_city:
                BasicUtils.isCity = isChecked;
                if (isChecked) {
                    checkBoxCounter++;
                    selectedOptions.append(CITY);
                } else {
                    if (checkBoxCounter != 1) {
                        checkBoxCounter--;
                        int index = selectedOptions.indexOf(CITY);
                        if (index != -1) {
                            selectedOptions.delete(index, index + CITY.length());
                        }
                    } else {
                        BasicUtils.isCity = true;
                        buttonView.setChecked(true);
                    }
                }
                break;
            case R.id.cb_desc:
                BasicUtils.isDesc = isChecked;
                if (isChecked) {
                    checkBoxCounter++;
                    selectedOptions.append(DESC);
                } else {
                    if (checkBoxCounter != 1) {
                        checkBoxCounter--;
                        int index = selectedOptions.indexOf(DESC);
                        if (index != -1) {
                            selectedOptions.delete(index, index + DESC.length());
                        }
                    }else {
                        BasicUtils.isDesc = true;
                        buttonView.setChecked(true);
                    }
                }
                break;
            case R.id.cb_state:
                BasicUtils.isState = isChecked;
                if (isChecked) {
                    checkBoxCounter++;
                    selectedOptions.append(STATE);
                } else {
                    if (checkBoxCounter != 1) {
                        checkBoxCounter--;
                        int index = selectedOptions.indexOf(STATE);
                        if (index != -1) {
                            selectedOptions.delete(index, index + STATE.length());
                        }
                    }else {
                        BasicUtils.isState = true;
                        buttonView.setChecked(true);
                    }
                }
                break;
        }
        // The visible summary is the builder without its trailing comma.
        tvSelectedOpt.setText(removeLastComma(selectedOptions.toString()));
    }

    /**
     * Cuts exactly one trailing character, relying on each label having been stored with a comma
     * at its end.
     */
    public String removeLastComma(String str) {
        return str.substring(0, str.length() - 1);
    }

    /**
     * The hosting context is cast to the count listener at attach time, so both reply handlers can
     * report totals without null checks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listCountListener = (OnGetJobListCountListener) context;
        } catch (ClassCastException e) {

            // The hosting activity must implement OnGetJobListCountListener.
            throw new ClassCastException(context.toString() + " must implement CallBackListener");
        }
    }
}
