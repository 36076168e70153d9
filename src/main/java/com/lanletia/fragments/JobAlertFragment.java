/*
 * Shows the signed-in user's job-alert keywords as a wrapping, letter-grouped list, adds a keyword
 * typed into a text field, and deletes keywords picked in an edit mode. The load and delete tasks
 * do the same background work: fetch keywords from APIConnections, rebuild consolidatedList with
 * setGroupedKeywords, then fetch matches. The add task does this from its success listener. Each
 * post-execute step then installs a fresh adapter over the shared keywords and consolidatedList
 * fields and reports both counts through mCallback. The host activity must implement
 * CallBackListener, and the data is reloaded on every resume.
 */
package com.lanletia.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.AlertAdapter;
import com.lanletia.adapters.EditAlertAdapter;
import com.lanletia.database.DBAccess;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.TextUtils;
import com.lanletia.models.HeaderItem;
import com.lanletia.models.Item;
import com.lanletia.models.Job;
import com.lanletia.models.ListItem;
import com.lanletia.models.Match;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobAlertFragment extends Fragment {
    public static final String TAG = "JobAlertFragment";
    View view;
    private RecyclerView rvAlertList;
    private FlexboxLayoutManager layoutManager;
    private AlertAdapter alertAdapter;
    /**
     * Raw keyword strings from the last fetch. Background tasks replace this list instead of
     * changing it, and the size drives the empty view and the drawer count.
     */
    private ArrayList<String> keywords = new ArrayList<>();
    /**
     * Flattened rows, each HeaderItem followed by its Item rows, rebuilt from keywords by
     * setGroupedKeywords. Both adapters render this list.
     */
    private List<ListItem> consolidatedList = new ArrayList<>();
    private AVLoadingIndicatorView loadingIndicator;
    private RelativeLayout loadingView;
    /**
     * Host activity cast in onAttach. Each task's post-execute step reports the alert and match
     * counts to it.
     */
    CallBackListener mCallback;
    private DBAccess dbAccess;
    private EditAlertAdapter editAdapter;
    /**
     * Menu item R.id.action_edit, used as the Edit/Done toggle. It is null until
     * onCreateOptionsMenu finds it, so the tasks check for null before enabling or disabling it.
     */
    private MenuItem menuDelete;
    private LinearLayout noAlertView;
    private EditText etAddAlert;
    List<Job> jobResultList;
    private List<Match> matches = new ArrayList<>();
    /**
     * True while EditAlertAdapter is installed. getAlertListData reads it to keep the edit adapter
     * in place during a reload, and deleteAlert and delete reset it.
     */
    private boolean isEditMode = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called on this fragment.
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.fragment_job_alert, container, false);
        dbAccess = AppController.getInstance().getDBAccess();
        initView(view);
        BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(), new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        MainActivity.getInstance().setToolbar(false,true, getResources().getString(R.string.screen_jobalert));
        // The overlay is shown only until the "com.lanletia.first_launch.alert" flag is set; this
        // screen reads the flag but never writes it.
        if(PreferenceHelper.getInstance(MainActivity.getInstance()).getBoolean("com.lanletia.first_launch.alert")) {
            MainActivity.getInstance().frameAlertOverlay.setVisibility(View.GONE);

        } else {
            MainActivity.getInstance().frameAlertOverlay.setVisibility(View.VISIBLE);
        }
        jobResultList = new ArrayList<>();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. Offline, loadData does nothing, so the previous list
        // stays on screen.
        loadData();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time with a clear message if the host lacks CallBackListener, rather
            // than later inside updateDrawerAlertCount.
            mCallback = (CallBackListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement CallBackListener");
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu_alert is inflated only into a menu with no visible items, so a menu that already
        // shows items is left as is.
        if (!menu.hasVisibleItems()) {
            inflater.inflate(R.menu.menu_alert, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Stays null if no item with this id is in the menu.
        menuDelete = menu.findItem(R.id.action_edit);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit) {
        // The first tap turns edit mode on; in edit mode it deletes whatever editAdapter has
        // selected, or leaves edit mode when nothing is selected.
        if (isEditMode) {
                if (BasicUtils.isNetworkAvailable(MainActivity.getInstance())) {
                    deleteAlert(item, editAdapter.getKeywords());
                } else {
                    Toast.makeText(MainActivity.getInstance(), "No internet Connection Available", Toast.LENGTH_LONG).show();
                }
            } else {
                item.setTitle(getString(R.string.done));
                // Adding is blocked while in edit mode. deleteAlert or delete's post-execute step
                // enables the field again.
                etAddAlert.setEnabled(false);
                // Same list references as the normal adapter, with a no-op listener. The selection
                // is read back through getKeywords() on the next tap.
                editAdapter = new EditAlertAdapter(consolidatedList, keywords, keyword -> { });
                rvAlertList.setAdapter(editAdapter);
                isEditMode = true;
            }
        }
        // Returns false even for handled items, so normal menu processing carries on.
        return false;
    }
    private void initView(View view) {
        BasicUtils.analyticLog("alerts");
        rvAlertList = (RecyclerView) view.findViewById(R.id.rv_alert_list);
        // Starts on the empty lists and is replaced once data loads.
        alertAdapter = new AlertAdapter(consolidatedList, keywords);
        rvAlertList.setAdapter(alertAdapter);
        layoutManager = new FlexboxLayoutManager(getContext());
        // WRAP lets keyword rows flow onto new lines instead of one scrolling row.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        rvAlertList.setLayoutManager(layoutManager);
        etAddAlert = (EditText) view.findViewById(R.id.et_add_alert);
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.indicator_loading);
        loadingView = (RelativeLayout) view.findViewById(R.id.view_loading);
        noAlertView = (LinearLayout) view.findViewById(R.id.view_no_alert);
        etAddAlert.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action is always consumed, even when the field is empty. Other IME
                // actions return false and fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only empty text is skipped. A keyword made only of spaces has nonzero length
                    // and is still sent.
                    if (etAddAlert.getText().toString().length() != 0) {
                        String alertKeyword = etAddAlert.getText().toString();
                        Log.d(TAG, "onEditorAction: " + alertKeyword);
                        updateAlert(alertKeyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    void loadData() {
        if (BasicUtils.isNetworkAvailable(getActivity())) {
            getAlertListData();
        }
    }
    private void updateAlert(String keyword) {
        if (BasicUtils.isNetworkAvailable(getActivity())) {
            update(keyword);
        } else {
            Toast.makeText(MainActivity.getInstance(), "No internet connection", Toast.LENGTH_LONG).show();
        }
    }
    private void getAlertListData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if(menuDelete!=null)
                    menuDelete.setEnabled(false);
                 // The no-alert view stays visible while loading and is settled in onPostExecute.
                 noAlertView.setVisibility(View.VISIBLE);

            }
            @Override
            protected Void doInBackground(Void... voids) {                
                User user = dbAccess.getUser();
                if (user!=null) {
                    // keywords must be regrouped right after fetching so consolidatedList matches
                    // it. When there is no user, both lists keep their previous values.
                    keywords = APIConnections.getKeywords(user);

                    setGroupedKeywords();
                    matches = APIConnections.getMatches(user);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(menuDelete!=null)
                    menuDelete.setEnabled(true);
                if (consolidatedList != null) {
                    // In edit mode the EditAlertAdapter is left installed so the current selection
                    // is not lost.
                    if (!isEditMode) {
                        alertAdapter = new AlertAdapter(consolidatedList, keywords);
                        rvAlertList.setAdapter(alertAdapter);
                    }
                    if(keywords.size()==0) {
                        noAlertView.setVisibility(View.VISIBLE);
                        rvAlertList.setVisibility(View.GONE);
                    }
                    else {
                        // With keywords present, the no-alert view is still shown for 2000 ms and
                        // then hidden by the posted Runnable.
                        noAlertView.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                noAlertView.setVisibility(View.GONE);
                            }
                        }, 2000);
                        rvAlertList.setVisibility(View.VISIBLE);
                    }
                    rvAlertList.setLayoutManager(layoutManager);
                    mCallback.updateDrawerAlertCount(keywords.size(), matches.size());
                }
            }
        }.execute();
    }
    /**
     * Example: if groupedListByLetter returns {a=[apple, art], b=[bus]}, the list becomes [Header
     * a, Item apple, Item art, Header b, Item bus]. Header order follows the map's keySet
     * iteration order.
     */
    private void setGroupedKeywords() {
        Map<Character, ArrayList<String>> groupByKeywordList = TextUtils.groupedListByLetter(keywords);
        // A new list is built rather than clearing the old one, so the adapter on screen keeps its
        // own list while this runs off the UI thread.
        consolidatedList = new ArrayList<>();
        for (Character key : groupByKeywordList.keySet()) {
            HeaderItem header = new HeaderItem();
            header.setHeader(key);
            consolidatedList.add(header);
            for (String keyWord : groupByKeywordList.get(key)) {
                Item item = new Item();
                item.setItemLabel(keyWord);
                consolidatedList.add(item);
            }
        }
    }
    /**
     * Same rebuild as getAlertListData, but keywords come from the local database through
     * dbAccess.getAlerts(). Matches are still fetched through APIConnections, and there is no
     * null-user check.
     */
    private void getAlertFromDB() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                User user = dbAccess.getUser();
                keywords = dbAccess.getAlerts();
                setGroupedKeywords();
                matches = APIConnections.getMatches(user);
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                alertAdapter = new AlertAdapter(consolidatedList, keywords);
                rvAlertList.setAdapter(alertAdapter);
                rvAlertList.setLayoutManager(layoutManager);
                mCallback.updateDrawerAlertCount(keywords.size(), matches.size());
            }
        }.execute();
    }
    private void update(final String keyword) {
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... strings) {
               User user = dbAccess.getUser();
               PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(MainActivity.getInstance());
               // Falls back to "" when no "selected_nearest_office" preference has been saved.
               String office = "";
               if(preferenceHelper.contains("selected_nearest_office"))
                  office = preferenceHelper.getString("selected_nearest_office");
               // On success the keywords and matches are refetched and regrouped before
               // onPostExecute reads them.
               APIConnections.updateUserKeywords(user, keyword, office, new APIConnections.UpdateUserKeyWordListener() {
                   @Override
                   public void onSuccessUpdateKeyWord() {
                       keywords = APIConnections.getKeywords(user);
                       setGroupedKeywords();
                       matches = APIConnections.getMatches(user);

                   }

                   @Override
                   public void onFailedUpdateKeyWord(String error) {
                       // The failure listener may run off the main thread, so the toast goes
                       // through runOnUiThread. It is skipped when the fragment is no longer
                       // attached.
                       Activity activity = getActivity();
                       if (activity != null)
                           activity.runOnUiThread(()->{Toast.makeText(view.getContext(), error, Toast.LENGTH_LONG).show();});

                   }
               });

               return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Input and the Edit item are disabled while the request runs. onPostExecute
                // enables both again.
                etAddAlert.setEnabled(false);
                loadingView.setVisibility(View.VISIBLE);
                loadingIndicator.smoothToShow();
                if(menuDelete!=null)
                    menuDelete.setEnabled(false);
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The field is cleared whether or not the update succeeded.
                etAddAlert.setText("");
                etAddAlert.setEnabled(true);
                BasicUtils.hideKeyboard(MainActivity.getInstance(), etAddAlert);
                alertAdapter = new AlertAdapter(consolidatedList, keywords);
                rvAlertList.setAdapter(alertAdapter);
                rvAlertList.setLayoutManager(layoutManager);
                if(keywords.size()==0) {
                    noAlertView.setVisibility(View.VISIBLE);
                    rvAlertList.setVisibility(View.GONE);
                }
                else {
                    noAlertView.setVisibility(View.GONE);
                    rvAlertList.setVisibility(View.VISIBLE);
                }
                mCallback.updateDrawerAlertCount(keywords.size(), matches.size());
                loadingView.setVisibility(View.GONE);
                loadingIndicator.smoothToShow();
                if(menuDelete!=null)
                    menuDelete.setEnabled(true);
            }
        }.execute();
    }
    private void deleteAlert(MenuItem item, List<String> selectedKeywords) {
        // With a selection, the item and the field stay disabled until delete's onPostExecute.
        // With nothing selected, edit mode ends locally and no request is made.
        if (selectedKeywords.size() != 0) {
            item.setEnabled(false);
            etAddAlert.setEnabled(false);
            delete(item, selectedKeywords);
        } else {
            item.setTitle(getString(R.string.edit));
            item.setEnabled(true);
            isEditMode = false;
            etAddAlert.setEnabled(true);
            alertAdapter = new AlertAdapter(consolidatedList, keywords);
            rvAlertList.setAdapter(alertAdapter);
            rvAlertList.setLayoutManager(layoutManager);
        }
    }
    private void delete(final MenuItem item, final List<String> keywordString) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadingView.setVisibility(View.VISIBLE);
                loadingIndicator.smoothToShow();
            }
            @Override
            protected Void doInBackground(Void... arg0) {
                User user = dbAccess.getUser();
                if (user!=null) {
                    // The list is refetched after removal so the screen shows the server's state,
                    // not a local edit.
                    APIConnections.removeKeyword(MainActivity.getInstance(), user, keywordString);
                    keywords = APIConnections.getKeywords(user);
                    setGroupedKeywords();
                    matches = APIConnections.getMatches(user);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Edit mode ends after every delete attempt, whatever its outcome.
                item.setTitle(getString(R.string.edit));
                isEditMode = false;
                etAddAlert.setEnabled(true);
                alertAdapter = new AlertAdapter(consolidatedList, keywords);
                rvAlertList.setAdapter(alertAdapter);
                rvAlertList.setLayoutManager(layoutManager);
                if(keywords.size()==0) {
                    noAlertView.setVisibility(View.VISIBLE);
                    rvAlertList.setVisibility(View.GONE);
                }
                else {
                    noAlertView.setVisibility(View.GONE);
                    rvAlertList.setVisibility(View.VISIBLE);
                }
                mCallback.updateDrawerAlertCount(keywords.size(), matches.size());
                loadingView.setVisibility(View.GONE);
                loadingIndicator.smoothToHide();
                item.setEnabled(true);
            }
        }.execute();
    }
    /**
     * alertCount is keywords.size() and matchesCount is matches.size() at the moment of the call.
     */
    public interface CallBackListener {
        public void updateDrawerAlertCount(int alertCount, int matchesCount);
    }
}
