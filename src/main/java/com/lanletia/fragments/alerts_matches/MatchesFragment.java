package com.lanletia.fragments.alerts_matches;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.advance_search.AdvancedSearchFragment;
import com.lanletia.fragments.alerts_matches.presenter.JobAlertResponse;
import com.lanletia.fragments.alerts_matches.presenter.JobListPaginationPresenter;
import com.lanletia.fragments.alerts_matches.presenter.JobMatchListBody;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.jobdetails.JobDetailActivity;
import com.lanletia.jobmatches.JobMatchesPresenter;
import com.lanletia.models.AdvanceSearch;
import com.lanletia.models.Contact;
import com.lanletia.models.Job;
import com.lanletia.models.JobAdvanceSearch;
import com.lanletia.models.JobCountUnread;
import com.lanletia.models.JobSearchBody;
import com.lanletia.models.Match;
import com.lanletia.models.Matches;
import com.lanletia.models.User;
import com.lanletia.presenter.JobPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchesFragment extends Fragment {
    private final String TAG = "MatchesFragment_TAG";
    public static String FROM_SCREEN;

    private View view;
    private RelativeLayout loadingView, offlineView;
    private LinearLayout llData, noMatchView;
    private NestedScrollView nestedScrollView;
    private TextView tvMatchesCount;
    private User user;
    private ArrayList<String> keywords;
    private List<String> listOfKeywords;
    private StringBuilder keywordBuilder;
    private String selectedState;
    private RecyclerView rvMatchList;
    private List<Matches> matchesList;
    private ExpandableMatchesAdapter adapter;
    public static int JOB_MATCHES_REQUEST_CODE = 1112;
    private boolean isJobOpen = false;

    private JobListPaginationPresenter jobListPaginationPresenter;
    String ALERT_KEYWORD = null;
    private String dateConfig = PreferenceHelper.getInstance(MainActivity.getInstance())
            .getString("job_list_date_config");
    private int pageNo = 1, totalJobs;
    private JobSearchBody body;
    private JobMatchesPresenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isRequestingJobs = false;
    private boolean isFromScroll = false;
    CallBackListener mCallback;
    private PreferenceHelper pref;
    private boolean hasAdvanceSearchKey = false;
    private JobAdvanceSearch jobAdvanceSearch;
    private StringBuilder recruitMilitaryKeyword = new StringBuilder();
    private JobPresenter recruitMilitaryJobPresenter;
    private String selectedJobTitle;
    private boolean isSelectedStateOnly = false;
    private boolean isReachMaxJob = false;
    private boolean isSelectedItem = false;
    private boolean isAlert = false;
    private int selectedParentPosition = -1;
    private int totalUnreadCounts = 0;
    private int totalMatchJob = 0;
    private AlertDialog editDialog;
    int totalOfValidJobTitle;
    int populatedJobTitle = 0;


    //Host activity implements this interface to receive the match count
    public interface CallBackListener {
        public void updateDrawerMatchCounter(int count);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.fragment_job_matches, container, false);
        BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(),
                new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        MainActivity.getInstance().setToolbar(false, true, getResources().getString(R.string.screen_jobmatches));
        user = AppController.getInstance().getDBAccess().getUser();
        jobListPaginationPresenter = new JobListPaginationPresenter(view.getContext());
        pref =  PreferenceHelper.getInstance(view.getContext());
        initView(view);
        addToBackTag();
        return view;
    }

    /**
     * Adds this screen to the back stack under the "matchlist" tag.
     * */
    private void addToBackTag() {
        MainActivity.getInstance()._fragmentManager.getFragmentManager().beginTransaction()
                .addToBackStack("matchlist").commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!menu.hasVisibleItems()) inflater.inflate(R.menu.menu_matches, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Verify the host activity implements the callback interface
        try {
            //Keep a reference to the host activity
            mCallback = (CallBackListener) context;
        } catch (ClassCastException e) {
            //The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString() + " must implement CallBackListener");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            Bundle bundle = new Bundle();
            if (jobAdvanceSearch != null) {
                bundle.putSerializable("advance_search", jobAdvanceSearch);
            }
            MainActivity.getInstance()._fragmentManager.switchTo(AdvancedSearchFragment.class, bundle);
        }
        return false;
    }

    void initView(final View rootView) {
        BasicUtils.analyticLog("matches");
        nestedScrollView = rootView.findViewById(R.id.scroll_view);
        tvMatchesCount = rootView.findViewById(R.id.tv_matches_count);
        rvMatchList = rootView.findViewById(R.id.rv_matches_list);
        llData = rootView.findViewById(R.id.ll_data);
        loadingView = rootView.findViewById(R.id.view_loading_indicator);
        offlineView = rootView.findViewById(R.id.view_offline_indicator);
        noMatchView = rootView.findViewById(R.id.view_no_match);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            pageNo = 1;
            setListOfKeyword();
        });

        matchesList = new ArrayList<>();

        rvMatchList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter = new ExpandableMatchesAdapter(rootView.getContext(), dateConfig, matchesList);
        adapter.setOnSelectItemListener(new ExpandableMatchesAdapter.OnSelectItemListener() {
            @Override
            public void onClickTitle(String jobTitle, int position, boolean isFromCollapse) {
                isReachMaxJob = false;
                selectedParentPosition = position;
                selectedJobTitle = jobTitle;

                if (isFromCollapse) {
                    isSelectedItem = false;
                    matchesList.get(position).setSelected(false);
                    adapter.notifyParentChanged(position);
                    adapter.collapseParent(position);
                } else {
                    pageNo = 2;
                    isSelectedItem = true;
                    for (Matches matches : matchesList) {
                        matches.setSelected(false);
                    }
                    matchesList.get(position).setSelected(true);
                    adapter.notifyParentDataSetChanged(false);
                    adapter.expandParent(selectedParentPosition);
                }
            }

            @Override
            public void onClickJob(Match match, int parentPosition, int childPosition) {
                if (!isJobOpen) {
                    String KEYWORDS = matchesList.get(parentPosition).getJobTitle();
                    Log.d(TAG, "onClickJob: KeyWord = " + KEYWORDS);
                    Bundle bundle = new Bundle();
                    bundle.putString("Keywords", KEYWORDS);
                    bundle.putSerializable("Job", match);
                    bundle.putString("JOBID", match.getId());
                    Intent intent = new Intent(getActivity(), JobDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, JOB_MATCHES_REQUEST_CODE);


                    if (!matchesList.get(parentPosition).getChildList().get(childPosition).isRead()) {
                        int unreadCount = matchesList.get(parentPosition).getUnreadCount();
                        unreadCount -= 1;
                        matchesList.get(parentPosition).setUnreadCount(unreadCount);
                        matchesList.get(parentPosition).getChildList().get(childPosition).setRead(true);
                        adapter.notifyParentChanged(parentPosition);

                        int totalUnread = totalUnreadCounts;
                        totalUnreadCounts = totalUnread - 1;
                        MainActivity.getInstance().matchesUnreadCount = totalMatchJob;
                        MainActivity.getInstance().updateDrawerMatchCounter(totalMatchJob);
                        updateMatchesAndUnreadCount();
                    }

                    isJobOpen = true;
                    AppController.getInstance().getDBAccess().markAsReadLocalJobMatch(match.getId());

                    if (MainActivity.getInstance().matchesUnreadCount > 0) {
                        MainActivity.getInstance().matchesUnreadCount = MainActivity.getInstance().matchesUnreadCount - 1;
                    }
                    jobListPaginationPresenter.callJobMatchToRead(user.userID, match.getId(), new JobListPaginationPresenter.OnSetJobMatchToReadListener() {
                        @Override
                        public void onSuccessSetJobMatchToRead() {

                        }

                        @Override
                        public void onFailedSetJobMatchToRead(String message) {
                            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onOpenVideo(String videoUrl, String videoTitle) {
                Commons.showVideoPlayer(rootView.getContext(), videoUrl, videoTitle);
            }
        });
        rvMatchList.setAdapter(adapter);


        // Load the next page of the selected title once the bottom of the scroll view is reached
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (nestedScrollView.getChildAt(0).getBottom()
                    <= nestedScrollView.getHeight() + nestedScrollView.getScrollY()) {
                if (selectedParentPosition >= 0 && !isRequestingJobs) {
                    if(!isReachMaxJob && isSelectedItem) {
                        isFromScroll = true;
                        adapter.notifyParentChanged(selectedParentPosition);
                        Log.d(TAG, "Calling presenter from scrollview: ");
                        String keys = matchesList.get(selectedParentPosition).getJobTitle();
                        callJobMatchesPresenter(new JobCountUnread(keys, 0,0), false);
                    }
                }
            }
        });
    }

    void loadData() {
        if (!BasicUtils.isNetworkAvailable(view.getContext())) {
            offlineView.setVisibility(View.VISIBLE);
        } else {
            keywords = AppController.getInstance().getDBAccess().getAlerts();

            Bundle bundle = getArguments();
            if (bundle != null) {
                FROM_SCREEN = bundle.getString("FROM_SCREEN");
                if(bundle.containsKey("advance_search")) {
                    hasAdvanceSearchKey = true;
                    jobAdvanceSearch = (JobAdvanceSearch) bundle.getSerializable("advance_search");

                } else if(bundle.containsKey("ALERT_KEYWORD")){
                    isAlert = true;
                    ALERT_KEYWORD = bundle.getString("ALERT_KEYWORD");
                }
            }
            if (keywords.size() <= 0 && ALERT_KEYWORD==null) {
                loadingView.setVisibility(View.GONE);
                noMatchView.setVisibility(View.VISIBLE);
            } else {
                offlineView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                setListOfKeyword();
            }
        }
    }

    private void setListOfKeyword() {
        keywordBuilder = new StringBuilder();
        selectedState = PreferenceHelper.getInstance(view.getContext())
                .getString("state_office");
        isSelectedStateOnly = PreferenceHelper.getInstance(view.getContext()).getBoolean("nearest_office");
        listOfKeywords = new ArrayList<>();

        for (int i = 0; i < keywords.size(); i++) {
            listOfKeywords.add(keywords.get(i));

            String keyword = keywords.get(i);
            if (keywords.size() == 1) {
                keywordBuilder.append(keyword);
            } else {
                if (i != keywords.size() - 1) {
                    keywordBuilder.append(keyword).append(",");
                } else {
                    keywordBuilder.append(keyword);
                }
            }
        }

        AdvanceSearch advSearch = new AdvanceSearch();
        if(jobAdvanceSearch!=null) {
            advSearch.setTitle(jobAdvanceSearch.getTitle());
            advSearch.setDescription(jobAdvanceSearch.getDescription());
            advSearch.setCity(jobAdvanceSearch.getCity());
            advSearch.setState(jobAdvanceSearch.getState());
        } else {
            advSearch.setTitle("");
            advSearch.setDescription("");
            advSearch.setCity("");
            advSearch.setState("");
        }
        callJobMatchesCountPresenter(advSearch);

    }

    private void callJobMatchesCountPresenter(AdvanceSearch advanceSearch) {
        JobMatchListBody body = new JobMatchListBody();
        body.setCompanyId("resource1");
        body.setKeywords(listOfKeywords);
        body.setUserId(user.userID);
        body.setAdvanceSearch(advanceSearch);
        body.setLocationState("");

        jobListPaginationPresenter
                .callJobMatchCount(body, new JobListPaginationPresenter.OnJobMatchesCountListener() {
                    @Override
                    public void onSuccessGetJobMatchCount(List<JobCountUnread> jobCountUnreadList) {
                        populatedJobTitle = 0;
                        totalOfValidJobTitle = 0;
                        totalMatchJob = 0;
                        totalUnreadCounts = 0;
                        matchesList.clear();

                        for (JobCountUnread items : jobCountUnreadList) {
                            if (items.getCount() > 0) {
                                totalOfValidJobTitle++;
                            }
                        }

                        if (totalOfValidJobTitle > 0) {

                            for (JobCountUnread item : jobCountUnreadList) {
                                totalMatchJob = totalMatchJob + item.getCount();
                                totalUnreadCounts = totalUnreadCounts + item.getUnread();
                                if (item.getCount() > 0) {
                                    callJobMatchesPresenter(item, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailedGetJobMatchCount(String message) {
                        if (isAdded()) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            loadingView.setVisibility(View.GONE);
                            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void callJobMatchesPresenter(JobCountUnread jobCountUnread, boolean isFromMatch){
        Log.d(TAG, "PAGE NO = "+pageNo+"// KEYWORDS = "+jobCountUnread.getJob());
        isRequestingJobs = true;
        body = new JobSearchBody();
        body.setCompanyId("resource1");
        body.setKeywords(jobCountUnread.getJob());

        body.setUserId(user.userID);
        body.setPerPage(20);
        body.setPage(pageNo);

        String officeState = PreferenceHelper.getInstance(view.getContext()).getString("state_office");
        if(PreferenceHelper.getInstance(view.getContext()).getBoolean("nearest_office")) {
            body.setLocationState( officeState);
        }

        if (hasAdvanceSearchKey) {
            String title = jobAdvanceSearch.getTitle();
            String description = jobAdvanceSearch.getDescription();
            String city = jobAdvanceSearch.getCity();
            String state = jobAdvanceSearch.getState();
            body.setSort(jobAdvanceSearch.getSortBy());

            if (title.isEmpty() && description.isEmpty() && city.isEmpty() && state.isEmpty()) {
                body.setJobAdvanceSearch(null);
            } else {
                body.setJobAdvanceSearch(jobAdvanceSearch);
            }
        } else {
            body.setJobAdvanceSearch(null);
        }

        String selectedOfficeMainName = pref.getString("selected_nearest_office");
        Contact contact = AppController.getInstance().getDBAccess().getSelectedContact(selectedOfficeMainName);
        if (pref.contains("IS_SHOW_NEAREST_JOB")) {
            if (pref.getBoolean("IS_SHOW_NEAREST_JOB")) {
                if(pref.getBoolean("nearest_office")) {
                    body.setLocationState( contact.getState());
                }
            }
        } else {
            if(pref.getBoolean("nearest_office")) {
                body.setLocationState( contact.getState());
            }
        }


        jobListPaginationPresenter.setOnGetJobAlertListener(new JobListPaginationPresenter.OnGetJobAlertsListener() {

            @Override
            public void onSuccessGetJobs(List<Job> jobs, JobAlertResponse jobAlertResponse, JobCountUnread countUnread) {
                if (!isAdded()) {
                    return;
                }

                isRequestingJobs = false;
                totalJobs = jobAlertResponse.getTotalJobs();

                if(jobAlertResponse.getUnread()!=null) {
                    MainActivity.getInstance().matchesUnreadCount =
                            jobAlertResponse.getUnread();
                }

                List<Match> matchList = new ArrayList<>();
                for (Job job : jobs) {
                    Match jobMatch = new Match();
                    jobMatch.setOriginalVideoFileName(job.getOriginalVideoFileName());
                    jobMatch.setVideoTitle(job.getVideoTitle());
                    jobMatch.setVideoUrl(job.getVideoUrl());
                    jobMatch.setVideoFileName(job.getVideoFileName());
                    jobMatch.set_id(job.get_id());
                    jobMatch.setId(job.getId());
                    jobMatch.setCompanyID(job.getCompanyID());
                    jobMatch.setApplyLink(job.getApplyLink());
                    jobMatch.setJobEmploymentTerm(job.getJobEmploymentTerm());
                    jobMatch.setFullName(job.getFullName());
                    jobMatch.setJobCategory(job.getJobCategory());
                    jobMatch.setJobZip(job.getJobZip());
                    jobMatch.setJobCity(job.getJobCity());
                    jobMatch.setJobState(job.getJobState());
                    jobMatch.setReference(job.getReference());
                    jobMatch.setContactNumber(job.getContactNumber());
                    jobMatch.setCreatedAt(job.getCreatedAt());
                    jobMatch.setDateEnter(job.getDateEnter());
                    jobMatch.setDateEnterString(job.getDateEnterString());
                    jobMatch.setEmail(job.getEmail());
                    jobMatch.setJobDesc(job.getJobDesc());
                    jobMatch.setJobDescSearch(job.getJobDescSearch());
                    jobMatch.setJobTitle(job.getJobTitle());
                    jobMatch.setLastModified(job.getLastModified());
                    jobMatch.setLastModifiedAts(job.getLastModifiedAts());
                    jobMatch.setRead(job.isRead());

                    AppController.getInstance().getDBAccess().storeJobs(jobMatch);

                    matchList.add(jobMatch);
                }

                if (jobs.size() == 0) {
                    isReachMaxJob = true;
                } else {
                    pageNo = pageNo + 1;

                    if(isFromMatch) {
                        populatedJobTitle++;

                        if(matchList.size() > 0) {
                            Log.d(TAG, "Merging child job to title job, JOB TITLE = "+countUnread.getJob());
                            Matches matches = new Matches(countUnread.getJob(), countUnread.getCount(), countUnread.getUnread(), matchList);
                            matchesList.add(matches);
                        }

                        if(totalOfValidJobTitle==populatedJobTitle) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            loadingView.setVisibility(View.GONE);

                            Log.d(TAG, "Matches: "+matchesList.size());
                            if(matchesList.size() > 0) {
                                offlineView.setVisibility(View.GONE);
                                noMatchView.setVisibility(View.GONE);
                                MainActivity.getInstance().updateDrawerMatchCounter(totalMatchJob);

                                if (isAlert) {
                                    for (int i = 0; i < matchesList.size(); i++) {
                                        String key = matchesList.get(i).getJobTitle();
                                        Log.d(TAG, "KEY: "+key+"\nALERT_KEYWORD: "+ALERT_KEYWORD);
                                        if (ALERT_KEYWORD.equals(key)) {
                                            selectedParentPosition = i;
                                            Log.d(TAG, "position: " + selectedParentPosition);
                                            isSelectedItem = true;
                                            matchesList.get(selectedParentPosition).setSelected(true);
                                            adapter.notifyParentDataSetChanged(true);
                                            adapter.expandParent(selectedParentPosition);
                                            break;
                                        }
                                    }
                                    selectedJobTitle = ALERT_KEYWORD;

                                } else {
                                    adapter.notifyParentDataSetChanged(false);
                                }

                                updateMatchesAndUnreadCount();
                            } else {
                                noMatchView.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        if(matchList.size() > 0) {
                            for (Matches matches : matchesList) {
                                if (matches.getJobTitle().equals(jobCountUnread.getJob())) {
                                    matches.getChildList().addAll(matchList);
                                    adapter.notifyParentDataSetChanged(true);
                                    adapter.expandParent(selectedParentPosition);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailedGetJobAlerts(String message) {
                if (!isAdded()) {
                    return;
                }

                isRequestingJobs = false;
                loadingView.setVisibility(View.GONE);
                Toast.makeText(MainActivity.getInstance(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccessGetJobAlerts(JobAlertResponse jobAlertResponse) {

            }
        });

        jobListPaginationPresenter.callJobList(jobCountUnread, body, false);
    }


    private void callJobMatchesRecruitMilitary(String keywords) {
        long dateEnterInMS = PreferenceHelper.getInstance(MainActivity.getInstance())
                .getLong("com.lanletia.fragments.DATE_IN_MS");
        recruitMilitaryJobPresenter = new JobPresenter(view.getContext(), dateEnterInMS);
        recruitMilitaryJobPresenter.setOnSearchJobListener(new JobPresenter.OnSearchJobListener() {

            @Override
            public void onSearchJobResults(List<Job> jobs, double distanceTemp, int totalJob) {
                if (rvMatchList == null) {
                    return;
                }
                Commons.hideProgressDialog();

                isRequestingJobs = false;
                totalJobs = totalJob;

                List<Match> matchList = new ArrayList<>();
                for (Job job : jobs) {
                    Match jobMatch = new Match();
                    jobMatch.set_id(job.get_id());
                    jobMatch.setId(job.getId());
                    jobMatch.setCompanyID(job.getCompanyID());
                    jobMatch.setApplyLink(job.getApplyLink());
                    jobMatch.setJobEmploymentTerm(job.getJobEmploymentTerm());
                    jobMatch.setFullName(job.getFullName());
                    jobMatch.setJobCategory(job.getJobCategory());
                    jobMatch.setJobCity(job.getJobCity());
                    jobMatch.setJobState(job.getJobState());
                    jobMatch.setReference(job.getReference());
                    jobMatch.setContactNumber(job.getContactNumber());
                    jobMatch.setCreatedAt(job.getCreatedAt());
                    jobMatch.setDateEnter(job.getDateEnter());
                    jobMatch.setDateEnterString(job.getDateEnterString());
                    jobMatch.setEmail(job.getEmail());
                    jobMatch.setJobDesc(job.getJobDesc());
                    jobMatch.setJobDescSearch(job.getJobDescSearch());
                    jobMatch.setJobTitle(job.getJobTitle());
                    jobMatch.setLastModified(job.getLastModified());
                    jobMatch.setLastModifiedAts(job.getLastModifiedAts());
                    jobMatch.setJobLocation(job.getJobLocation());
                    jobMatch.setRead(job.isRead());

                    AppController.getInstance().getDBAccess().storeJobs(jobMatch);

                    matchList.add(jobMatch);
                }

                for(Matches matches: matchesList){
                    if(matches.getJobTitle().equals(keywords)) {
                        matches.getChildList().addAll(matchList);
                        adapter.notifyParentDataSetChanged(true);
                        adapter.expandParent(selectedParentPosition);
                        break;
                    }
                }
                if (jobs.size() == 0) {
                    isReachMaxJob = true;
                } else {
                    pageNo = pageNo + 1;
                }
            }

            @Override
            public void onFailedSearchJob(String errorMessage) {
                if (rvMatchList == null) {
                    return;
                }

                Commons.hideProgressDialog();

                isRequestingJobs = false;
                Toast.makeText(MainActivity.getInstance(), errorMessage, Toast.LENGTH_LONG).show();
            }
        });

        recruitMilitaryJobPresenter.searchJobs(keywords, "", pageNo);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == JOB_MATCHES_REQUEST_CODE) {
            isJobOpen = false;
            if (resultCode == 1) {
                String resultValue = data.getStringExtra("is_apply_success");
                String dateApplied = data.getStringExtra("apply_date");
                String jobId = data.getStringExtra("job_id");
                if (resultValue != null) {
                    if (resultValue.equals("true")) {
                        for (int i = 0; i < matchesList.get(selectedParentPosition).getChildList().size(); i++) {
                            if (matchesList.get(selectedParentPosition).getChildList().get(i) == null) {
                                return;
                            }
                            if (matchesList.get(selectedParentPosition).getChildList().get(i).getId().equals(jobId)) {
                                matchesList.get(selectedParentPosition).getChildList().get(i).setDateApplied(dateApplied);
                                matchesList.get(selectedParentPosition).getChildList().get(i).setJobApplied("true");
                                adapter.notifyChildChanged(selectedParentPosition, i);
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    private void updateMatchesAndUnreadCount(){
        String matchesUnread = String.format(getString(R.string.matches_unread),
                String.valueOf(totalMatchJob),
                String.valueOf(totalUnreadCounts));

        tvMatchesCount.setText(matchesUnread);
    }
}
