/*
 * Shows the user's alert keywords in a wrapping flex grid, grouped under letter headers, with each
 * keyword flagged by whether a job search on it returned results. On creation it renders the
 * locally stored alerts at once. It then reloads the keywords from the server off the UI thread
 * and checks them for matches one request after another through the pagination presenter. Finally
 * it runs one combined search over all keywords to refresh the list. Pressing Done in the input
 * sends a new keyword, stores it locally and checks it alone. The toolbar edit item switches to a
 * removable-keyword adapter, and a second press deletes what was removed. The keywords list,
 * mapKeywords and consolidatedList are shared by these paths and by the listener classes of this
 * package. A visible loading view and a disabled input mark an operation in progress.
 */
package com.lanletia.fragments.alerts_matches;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.EditAlertAdapter;
import com.lanletia.fragments.alerts_matches.presenter.JobAlertResponse;
import com.lanletia.fragments.alerts_matches.presenter.JobListPaginationPresenter;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.TextUtils;
import com.lanletia.models.HeaderItem;
import com.lanletia.models.Item;
import com.lanletia.models.Job;
import com.lanletia.models.JobCountUnread;
import com.lanletia.models.JobSearchBody;
import com.lanletia.models.ListItem;
import com.lanletia.models.Match;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;
import com.lanletia.presenter.JobPresenter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's job alert keywords grouped by first letter, marking those that have matching jobs
 */

public class JobAlertFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. Its context is used for toasts, including from
     * callbacks.
     */
    View v;
    private JobSearchBody body;
    private JobListPaginationPresenter presenter;
    /**
     * Package-visible so KeywordListSearchListener can request the next keyword through it. Built
     * in initView with a millisecond value read from preferences.
     */
    JobPresenter recruitMilitaryJobPresenter;
    private User user;
    private EditAlertAdapter editAdapter;
    private FlexboxLayoutManager layoutManager;
    /**
     * isEditMode flips on each press of the edit item. hasRemovedKeyword is set by the
     * EditAlertAdapter callback, so finishing edit mode without removals skips the server delete.
     */
    private boolean isEditMode = false, hasRemovedKeyword = false;
    /**
     * Flat rows of letter headers followed by their keywords. It is passed to both adapters and
     * refilled in place by setGroupedKeywords, not replaced.
     */
    private List<ListItem> consolidatedList;
    /**
     * Assigned only in onCreateOptionsMenu, so async callbacks that finish before the menu exists
     * see null; hence the null checks everywhere.
     */
    MenuItem menuDelete;
    private List<Match> matches = new ArrayList<>();
    private int matchCount = 0;

    RecyclerView rvAlertList;
    EditText etAddAlert;
    RelativeLayout loadingView;
    AVLoadingIndicatorView loadingIndicator;
    LinearLayout noAlertView;
    JobAlertAdapter alertAdapter;

    /**
     * Keyword strings shown by the adapters. getAlertListData refills this list object in place,
     * while deleteAlert and a successful update swap in a new one.
     */
    ArrayList<String> keywords;
    /**
     * Keyword to whether the last search for it found jobs. setGroupedKeywords builds the rows
     * from this map's keys, not from keywords.
     */
    HashMap<String, Boolean> mapKeywords;

    /**
     * pageNo is the page asked for in searches. keywordSize is the index of the keyword whose
     * match check is awaited in a sequential chain; it is reset to 0 before a chain starts.
     */
    int pageNo = 1, keywordSize = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Enable the toolbar edit menu
        setHasOptionsMenu(true);

        v = inflater.inflate(R.layout.fragment_job_alert, container, false);

        user = AppController.getInstance().getDBAccess().getUser();

        // The cast requires the host activity to be an AppCompatActivity.
        BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(), new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));

        MainActivity.getInstance().getSupportActionBar().show();
        MainActivity.getInstance().setToolbar(false, true, getResources().getString(R.string.screen_jobalert));

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(MainActivity.getInstance());


        // The alert overlay stays visible until this preference flag reads true.
        if (preferenceHelper.getBoolean("com.lanletia.first_launch.alert")) {
            MainActivity.getInstance().frameAlertOverlay.setVisibility(View.GONE);
        } else {
            MainActivity.getInstance().frameAlertOverlay.setVisibility(View.VISIBLE);
        }

        initView();

        return v;
    }

    private void initView() {

        presenter = new JobListPaginationPresenter(v.getContext());
        long dateInMS = PreferenceHelper.getInstance(MainActivity.getInstance()).getLong("com.lanletia.fragments.DATE_IN_MS");
        recruitMilitaryJobPresenter = new JobPresenter(v.getContext(), dateInMS);

        // Initialize fetch data value
        body = new JobSearchBody();
        // Fields fixed for every request on this screen, with 20 results per page. Keywords are
        // set on this same body object before each request.
        body.setCompanyId("resource1");
        body.setPerPage(20);
        body.setPage(pageNo);
        body.setUserId(user.userID);
        body.setLocationState("");

        // Track this screen
        BasicUtils.analyticLog("alerts");

        rvAlertList = v.findViewById(R.id.rv_alert_list);
        etAddAlert = v.findViewById(R.id.et_add_alert);
        loadingIndicator = v.findViewById(R.id.indicator_loading);
        loadingView = v.findViewById(R.id.view_loading);
        noAlertView = v.findViewById(R.id.view_no_alert);

        consolidatedList = new ArrayList<>();
        // Locally stored alerts are shown first, so the list is not blank while the server reload
        // runs.
        keywords = AppController.getInstance().getDBAccess().getAlerts();
        mapKeywords = new HashMap<>();
        for (String keyword : keywords) {
            mapKeywords.put(keyword, false);
        }
        // Every flag is still false here, so the first rendering marks no keyword as matched.
        setGroupedKeywords();

        if (keywords.size() == 0) {
            rvAlertList.setVisibility(View.GONE);
            noAlertView.setVisibility(View.VISIBLE);
        } else {
            rvAlertList.setVisibility(View.VISIBLE);
            noAlertView.setVisibility(View.GONE);
        }

        alertAdapter = new JobAlertAdapter(consolidatedList, keywords);
        layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rvAlertList.setLayoutManager(layoutManager);
        rvAlertList.setAdapter(alertAdapter);

        // Runs after the adapter is attached; the loading view covers the list until the chain of
        // requests ends.
        getAlertListData();

        // Set listener of add alert edit text
        etAddAlert.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field is ignored, but the Done action is still consumed because
                    // true is returned.
                    if (etAddAlert.getText().toString().length() != 0) {

                        BasicUtils.hideKeyboard(MainActivity.getInstance(), etAddAlert);
                        String keystring = etAddAlert.getText().toString();
                        update(keystring);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflates only when the menu has no visible items yet, which keeps a repeated callback
        // from adding the items twice.
        if (!menu.hasVisibleItems()) {
            inflater.inflate(R.menu.menu_alert, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);

        // Later code enables or disables this item to block editing while requests are in flight.
        menuDelete = menu.findItem(R.id.action_edit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check the menu's item id and decide what to do
        if (item.getItemId() == R.id.action_edit) {
            // Second press, leaving edit mode. With removals, deleteAlert restores the normal
            // adapter after the server call; without them, the normal adapter comes back at once.
            if (isEditMode) {
                if (hasRemovedKeyword) {
                    deleteAlert(item, editAdapter.getKeywords());
                } else {
                    initAddingAlertList(item);
                }

                item.setTitle(getString(R.string.edit));
                hasRemovedKeyword = false;
            } else {
                // First press. The edit adapter gets the same rows and keywords, and the input is
                // locked so no keyword is added while editing.
                item.setTitle("DONE");

                etAddAlert.setEnabled(false);
                editAdapter = new EditAlertAdapter(consolidatedList, keywords, new EditAlertAdapter.OnRemoveKeywordListener() {
                    @Override
                    public void onRemoveKeyword(String keyword) {
                        hasRemovedKeyword = true;
                    }
                });
                rvAlertList.setAdapter(editAdapter);

                isEditMode = true;
            }
        }
        // Returning false reports the item as not consumed, so other handlers can still receive
        // it.
        return false;
    }

    @SuppressLint("StaticFieldLeak")
    private void deleteAlert(final MenuItem item, final List<String> keywordString) {

        etAddAlert.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        loadingIndicator.smoothToShow();

        new AsyncTask<Void, Void, Void>() {
            private ArrayList<String> serverKeywords;

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the UI thread; the server list is fetched here and the database drops
                // the removed ones, while the shared list and map are updated on the UI thread.
                APIConnections.removeKeyword(MainActivity.getInstance(), user, keywordString);

                // Reload keywords from the server
                serverKeywords = APIConnections.getKeywords(user);
                for (String keyword : keywordString) {
                    AppController.getInstance().getDBAccess().removeKeyWord(keyword);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The server's list replaces keywords. The removed entries leave mapKeywords
                // before regrouping, so they vanish from the rows.
                keywords = serverKeywords;
                for (String keyword : keywordString) {
                    mapKeywords.remove(keyword);
                }
                setGroupedKeywords();

                loadingView.setVisibility(View.GONE);
                loadingIndicator.smoothToHide();

                // Leaves edit mode, rebuilds the normal adapter on the new list and re-enables the
                // item.
                initAddingAlertList(item);
                MainActivity.getInstance().initDrawerAlertAndMatchesCount();
            }
        }.execute();
    }

    /**
     * A new JobAlertAdapter is built from the current keywords reference, because deleteAlert may
     * have swapped in a different list object.
     */
    private void initAddingAlertList(MenuItem item) {
        isEditMode = false;

        etAddAlert.setEnabled(true);

        alertAdapter = new JobAlertAdapter(consolidatedList, keywords);
        rvAlertList.setAdapter(alertAdapter);
        // The same FlexboxLayoutManager is reattached so the wrapping layout is kept.
        rvAlertList.setLayoutManager(layoutManager);

        if (keywords.size() == 0) {
            noAlertView.setVisibility(View.VISIBLE);
            rvAlertList.setVisibility(View.GONE);
        } else {
            alertAdapter.setKeywords(keywords);
            noAlertView.setVisibility(View.GONE);
            rvAlertList.setVisibility(View.VISIBLE);
        }

        MainActivity.getInstance().initDrawerAlertAndMatchesCount();

        item.setEnabled(true);
    }

    /**
     * TextUtils groups mapKeywords by letter, and each group is then flattened into one header row
     * followed by one item row per keyword. For example, {army:false, navy:true} gives the rows
     * header A, army (no match), header N, navy (match). Row order follows the iteration order of
     * the returned maps.
     */
    final List<ListItem> setGroupedKeywords() {

        Map<Character, HashMap<String, Boolean>> consolidatedMapList = TextUtils.groupedListByLetterAndBoolean(mapKeywords);

        // Cleared in place so that every holder of this list object sees the new rows.
        consolidatedList.clear();

        for (Character c : consolidatedMapList.keySet()) {
            HeaderItem header = new HeaderItem();
            header.setHeader(c);

            consolidatedList.add(header);

            HashMap<String, Boolean> _item = consolidatedMapList.get(c);

            for (String label : _item.keySet()) {
                Item item = new Item();
                item.setItemLabel(label);
                item.setHasMatch(_item.get(label));

                consolidatedList.add(item);
            }
        }
        return consolidatedList;
    }

    @SuppressLint("StaticFieldLeak")
    private void update(final String keywordString) {

        new AsyncTask<String, Void, Void>() {
            private boolean updateFailed = false;

            @SuppressLint("ShowToast")
            @Override
            protected Void doInBackground(String... keys) {

                PreferenceHelper prefs = PreferenceHelper.getInstance(MainActivity.getInstance());
                // Stays empty unless the user has a selected nearest office stored in preferences.
                String reconId = "";

                if (prefs.contains("selected_nearest_office")) {
                    reconId = prefs.getString("selected_nearest_office");
                }

                APIConnections.updateUserKeywords(user, keywordString, reconId,
                        new APIConnections.UpdateUserKeyWordListener() {
                            @Override
                            public void onSuccessUpdateKeyWord() {
                                // On success the keyword list is replaced by the server's list,
                                // which then includes the new keyword.
                                keywords = APIConnections.getKeywords(user);

                            }

                            @Override
                            public void onFailedUpdateKeyWord(String message) {
                                // The flag tells onPostExecute to restore the controls and stop
                                // before any match check.
                                updateFailed = true;
                                // getActivity is null once the fragment is detached. The toast is
                                // posted to the UI thread because this callback comes from the
                                // background work.
                                final FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> Toast.makeText(v.getContext(), message, Toast.LENGTH_LONG).show());
                                }
                            }
                        });
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                BasicUtils.hideKeyboard(MainActivity.getInstance(), etAddAlert);
                etAddAlert.setEnabled(false);
                loadingView.setVisibility(View.VISIBLE);
                loadingIndicator.smoothToShow();
                if (menuDelete != null) {
                    menuDelete.setEnabled(false);
                }
            }

            @Override
            protected void onPostExecute(Void _void) {
                super.onPostExecute(_void);
                if (updateFailed) {
                    if (menuDelete != null) {
                        menuDelete.setEnabled(true);
                    }
                    etAddAlert.setEnabled(true);
                    loadingView.setVisibility(View.GONE);
                    loadingIndicator.smoothToHide();
                    return;
                }
                // The edit item stays disabled until a callback of the combined search re-enables
                // it.
                if (menuDelete != null) {
                    menuDelete.setEnabled(false);
                }

                // Passing a single keyword selects the path that stores the keyword locally and
                // checks only that one.
                checkKeyWordHasMatch(keywordString, null);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void getAlertListData() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (menuDelete != null) {
                    menuDelete.setEnabled(false);
                }
                etAddAlert.setEnabled(false);
                loadingView.setVisibility(View.VISIBLE);
                loadingIndicator.smoothToShow();
            }

            @Override
            protected Void doInBackground(Void... param) {
                // Without a user the locally loaded keywords are kept. Otherwise the same list
                // object is refilled with the server's keywords.
                if (user != null) {
                    keywords.clear();
                    keywords.addAll(APIConnections.getKeywords(user));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (menuDelete != null) {
                    menuDelete.setEnabled(false);
                }
                if (keywords.size() > 0) {
                    // The field itself is passed, so the sequential check walks the list the
                    // adapters display.
                    checkKeyWordHasMatch(null, keywords);
                } else {
                    if (menuDelete != null) {
                        menuDelete.setEnabled(true);
                    }
                    etAddAlert.setEnabled(true);
                    loadingView.setVisibility(View.GONE);
                    loadingIndicator.smoothToHide();
                    noAlertView.setVisibility(View.VISIBLE);
                }
            }

        }.execute();
    }

    /**
     * Final step of every match-check path, and package-visible so the listener classes can call
     * it. It searches all keywords at once and then re-renders the grouped list. With no keywords
     * it only restores the controls and shows the empty view.
     */
    final void callJobAlertPresenter() {

        if (keywords.size() == 0) {
            if (menuDelete != null) {
                menuDelete.setEnabled(true);
            }
            etAddAlert.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            loadingIndicator.smoothToHide();
            noAlertView.setVisibility(View.VISIBLE);
            return;
        }

        // Joins the keywords with commas and no trailing comma. For example, [army, navy, nurse]
        // becomes "army,navy,nurse", and a single keyword stays as it is.
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String keyword : keywords) {
            if (i == keywords.size() - 1) {
                builder.append(keyword);
            } else {
                builder.append(keyword);
                builder.append(",");
            }
            i++;
        }

        body.setKeywords(builder.toString());

        // The listener is set before the call so that it is in place when the response arrives.
        presenter.setOnGetJobAlertListener(new JobListPaginationPresenter.OnGetJobAlertsListener() {
            @Override
            public void onSuccessGetJobAlerts(JobAlertResponse jobAlertResponse) {

                loadingView.setVisibility(View.GONE);
                loadingIndicator.smoothToHide();

                etAddAlert.setText("");
                etAddAlert.setEnabled(true);

                if (menuDelete != null) {
                    menuDelete.setEnabled(true);
                }

                // The rows are rebuilt from mapKeywords, which holds the flags gathered by the
                // match checks.
                if (jobAlertResponse.getJobs().size() > 0 || keywords.size() > 0) {

                    setGroupedKeywords();
                    alertAdapter.setKeywords(keywords);

                    // Set menu Alerts count
                    MainActivity.getInstance().initDrawerAlertAndMatchesCount();

                    noAlertView.setVisibility(View.GONE);
                    rvAlertList.setVisibility(View.VISIBLE);
                } else {
                    rvAlertList.setVisibility(View.GONE);
                    noAlertView.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailedGetJobAlerts(String message) {

                if (menuDelete != null) {
                    menuDelete.setEnabled(true);
                }
                etAddAlert.setEnabled(true);
                loadingView.setVisibility(View.GONE);
                loadingIndicator.smoothToHide();

                Toast.makeText(v.getContext(), "Calling job alert presenter" + message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccessGetJobs(List<Job> jobs, JobAlertResponse body, JobCountUnread jobCountUnread) {

            }
        });

        // Fetch Jobs list
        presenter.callJobList(null, body, true);
    }

    /**
     * Two modes are chosen by which argument is non-null: a single new keyword, checked once, or a
     * list, checked one keyword per request in order. Both modes end in callJobAlertPresenter.
     */
    private void checkKeyWordHasMatch(String singleStringKeyword, List<String> keywords) {


        if (singleStringKeyword != null) {

            String keyword = singleStringKeyword;
            body.setKeywords(keyword);

            // The new keyword is stored locally before its check, so it survives even if the check
            // fails.
            AppController.getInstance().getDBAccess().storeAlerts(keyword);

            presenter.setOnGetHasKeyMatchListener(new JobListPaginationPresenter.OnGetJobAlertsListener() {
                @Override
                public void onSuccessGetJobAlerts(JobAlertResponse jobAlertResponse) {

                    boolean hasMatch = jobAlertResponse.getJobs().size() > 0;
                    mapKeywords.put(keyword, hasMatch);

                    // A match or a failure both lead to the combined search; a failure only
                    // records the keyword as unmatched.
                    callJobAlertPresenter();
                }

                @Override
                public void onFailedGetJobAlerts(String message) {
                    mapKeywords.put(keyword, false);

                    callJobAlertPresenter();
                }

                @Override
                public void onSuccessGetJobs(List<Job> jobs, JobAlertResponse body, JobCountUnread jobCountUnread) {

                }
            });

            presenter.callJobList(null, body, true);

        } else {
            // Only the first loop pass sends a request. Each later keyword is requested from the
            // callback, indexed by keywordSize. For example, with three keywords: index 0 is
            // requested here; its callback records it, requests index 1 and sets keywordSize to 1;
            // the callback for index 2 equals size minus 1, so it runs callJobAlertPresenter.
            boolean isFirstRequest = false;
            keywordSize = 0;

            for (String keyword : keywords) {

                body.setKeywords(keyword);

                presenter.setOnGetHasKeyMatchListener(new JobListPaginationPresenter.OnGetJobAlertsListener() {
                    @Override
                    public void onSuccessGetJobAlerts(JobAlertResponse jobAlertResponse) {

                        boolean hasMatch = jobAlertResponse.getJobs().size() > 0;
                        // keywordSize names the keyword this response belongs to, since the
                        // listener does not receive it.
                        String _keyword = keywords.get(keywordSize);

                        mapKeywords.put(_keyword, hasMatch);

                        if (keywordSize == keywords.size() - 1) {
                            callJobAlertPresenter();
                        } else {
                            _keyword = keywords.get(keywordSize + 1);
                            body.setKeywords(_keyword);

                            presenter.callJobList(null, body, true);
                        }

                        // Incremented after the next request is sent, so the next response reads
                        // the following index.
                        keywordSize++;
                    }

                    @Override
                    public void onFailedGetJobAlerts(String message) {

                        Toast.makeText(MainActivity.getInstance(),
                                "checkKeyWordHasMatch = " + message,
                                Toast.LENGTH_LONG).show();

                        // A failed keyword is recorded as having no match and the chain continues,
                        // so one failure does not stop the remaining checks.
                        String _keyword = keywords.get(keywordSize);

                        mapKeywords.put(_keyword, false);

                        if (keywordSize == keywords.size() - 1) {
                            callJobAlertPresenter();
                        } else {
                            _keyword = keywords.get(keywordSize + 1);
                            // After a failure the next keyword is still requested through the
                            // pagination presenter.
                            body.setKeywords(_keyword);

                            presenter.callJobList(null, body, true);
                        }

                        keywordSize++;
                    }

                    @Override
                    public void onSuccessGetJobs(List<Job> jobs, JobAlertResponse body, JobCountUnread jobCountUnread) {

                    }
                });

                if (!isFirstRequest) {
                    presenter.callJobList(null, body, true);

                    isFirstRequest = true;
                }
            }
        }
    }
}
