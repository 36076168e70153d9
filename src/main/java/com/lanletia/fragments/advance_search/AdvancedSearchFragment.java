/*
 * Lets the user build an advanced job search of title, description, state, city and sort order,
 * and hands it back to the list screen that opened it. initViews pre-fills fields from the
 * arguments, wires the toolbar and clicks, and starts a GetCityStatesPresenter load that fills
 * arrState and arrCity for the pickers. The sort dialog reports a choice through
 * cityStateListener, which updates SORT_LIST_BY and the sort button label. The done action packs
 * everything into a JobAdvanceSearch, MainActivity.PREVIOUS_TAG picks the destination, and the
 * lifecycle callbacks hide the main toolbar and action bar while this screen shows, then restore
 * them.
 */
package com.lanletia.fragments.advance_search;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.fragments.alerts_matches.MatchesFragment;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.SortCityStateSearchListener;
import com.lanletia.models.JobAdvanceSearch;

import java.util.ArrayList;
import java.util.List;

public class AdvancedSearchFragment extends Fragment implements View.OnClickListener {

    private View view;
    public static final String TAG = AdvancedSearchFragment.class.getCanonicalName();
    AlertDialog editDialog;
    /**
     * Indexes the sort dialog passes to onSortChanged; cityStateListener turns each into the key
     * kept in SORT_LIST_BY, for example SORT_APPLIED (3) becomes "applied_date".
     */
    private final int SORT_CITY = 0;
    private final int SORT_STATE = 1;
    private final int SORT_DATE = 2;
    private final int SORT_APPLIED = 3;
    private final int SORT_UNREAD = 4;
    private final int SORT_READ = 5;
    private EditText etSearchTitle, etSearchDesc;
    private TextView tvSearchState, tvSearchCity;
    private Button tvSortBy, tvClearOptions;
    /**
     * Terms passed in under "KEYTERMS": index 0 is the title, 1 the description, 2 the state, 3
     * the city and 4 the sort key, so the array needs at least five elements.
     */
    private String[] key_terms = null;
    private Bundle fragmentArgs;
    private MaterialToolbar toolbar;
    private SortCityStateSearchListener cityStateListener;
    /**
     * Sent as the search's sortBy; only "city", "state", "date", "applied_date", "unread" and
     * "read" get a button label.
     */
    String SORT_LIST_BY = "date";   //by default its set to date
    private JobAdvanceSearch jobAdvanceSearch;
    private List<String> arrCity;
    private List<String> arrState;
    /**
     * Kept as fields so the listeners created with each dialog can dismiss that same dialog.
     */
    Dialog genericDialog, cityDialog, stateDialog;
    Resources res;

    public AdvancedSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_advanced_search, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The main toolbar is hidden because this layout carries its own toolbar, which initViews
        // wires up.
        MainActivity.getInstance().hideToolbar();
        initViews();
    }

    private void initViews() {

        fragmentArgs = getArguments();
        toolbar = view.findViewById(R.id.toolbar);

        // Back navigation drops edits made here: it returns the key_terms array the screen was
        // opened with, so the list screen can restore its earlier search. If PREVIOUS_TAG is
        // neither "job_list" nor "match_list" no switch happens, yet the main toolbar is still
        // shown again.
        toolbar.setNavigationOnClickListener(view -> {
            Commons.hideKeyboard();
            Bundle bundle = new Bundle();
            bundle.putStringArray("KEYTERMS", key_terms);
            if (MainActivity.PREVIOUS_TAG.equals("job_list")) {
                MainActivity.getInstance()._fragmentManager.switchTo(MainJobListSearchOnly.class, bundle);
            } else if (MainActivity.PREVIOUS_TAG.equals("match_list")) {
                MainActivity.getInstance()._fragmentManager.switchTo(MatchesFragment.class, bundle);
            }
            MainActivity.getInstance().showToolbar();
        });

        // The main toolbar is shown again for any menu item, not only done, and returning false
        // leaves the click unconsumed.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_done) {
                Commons.hideKeyboard();
                getAdvancedSearch();
            }
            MainActivity.getInstance().showToolbar();
            return false;
        });

        tvSortBy = view.findViewById(R.id.btn_sort_by);
        etSearchTitle = view.findViewById(R.id.et_search_title);
        etSearchDesc = view.findViewById(R.id.et_search_desc);
        tvSearchCity = view.findViewById(R.id.tv_search_city);
        tvSearchState = view.findViewById(R.id.tv_search_state);
        tvClearOptions = view.findViewById(R.id.btn_clear_options);

        // Both argument sources can be present. The key_terms fields are applied later, so their
        // non-empty values overwrite those from advance_search, while the sort key goes the other
        // way: key_terms[4] is read first and a non-empty sortBy from advance_search replaces it.
        if (fragmentArgs != null) {
            if (fragmentArgs.containsKey("KEYTERMS")) {
                key_terms = fragmentArgs.getStringArray("KEYTERMS");
                if (key_terms != null)
                    SORT_LIST_BY = key_terms[4];
            }

            if (fragmentArgs.containsKey("advance_search")) {
                jobAdvanceSearch = (JobAdvanceSearch) fragmentArgs.getSerializable("advance_search");
                if (jobAdvanceSearch != null) {
                    // Null or empty values are skipped so each view keeps the text it already
                    // shows; getAdvancedSearch later maps the state and city placeholder strings
                    // back to empty.
                    if (jobAdvanceSearch.getTitle() != null && !jobAdvanceSearch.getTitle().isEmpty()) {
                        etSearchTitle.setText(jobAdvanceSearch.getTitle());
                    }
                    if (jobAdvanceSearch.getDescription() != null && !jobAdvanceSearch.getDescription().isEmpty()) {
                        etSearchDesc.setText(jobAdvanceSearch.getDescription());
                    }
                    if (jobAdvanceSearch.getState() != null && !jobAdvanceSearch.getState().isEmpty()) {
                        tvSearchState.setText(jobAdvanceSearch.getState());
                    }
                    if (jobAdvanceSearch.getCity() != null && !jobAdvanceSearch.getCity().isEmpty()) {
                        tvSearchCity.setText(jobAdvanceSearch.getCity());
                    }
                    if (jobAdvanceSearch.getSortBy() != null && !jobAdvanceSearch.getSortBy().isEmpty()) {
                        SORT_LIST_BY = jobAdvanceSearch.getSortBy();
                        // For "state" this sets sort_by_state, but the switch on SORT_LIST_BY
                        // further down runs afterwards and replaces it with
                        // sort_by_state_province.
                        switch (SORT_LIST_BY) {
                            case "city":
                                tvSortBy.setText(getString(R.string.sort_by_city));
                                break;
                            case "state":
                                tvSortBy.setText(getString(R.string.sort_by_state));
                                break;
                            case "date":
                                tvSortBy.setText(getString(R.string.sort_by_date));
                                break;
                            case "applied_date":
                                tvSortBy.setText(getString(R.string.sort_by_applied));
                                break;
                            case "unread":
                                tvSortBy.setText(getString(R.string.sort_by_unread));
                                break;
                            case "read":
                                tvSortBy.setText(getString(R.string.sort_by_read));
                                break;
                            // Any other key leaves the button text as it is.
                            default:
                                break;
                        }
                    }
                }
            }
        }

        tvSortBy.setOnClickListener(this);
        tvSearchCity.setOnClickListener(this);
        tvSearchState.setOnClickListener(this);
        tvClearOptions.setOnClickListener(this);

        res = getResources();

        // Empty strings are skipped so the views keep their current text; each element must be
        // non-null because equals is called on it.
        if (key_terms != null) {
            String sKTitle, sKDesc, sKState, sKCity;
            sKTitle = key_terms[0];
            sKDesc = key_terms[1];
            sKState = key_terms[2];
            sKCity = key_terms[3];

            if (!sKTitle.equals(""))
                etSearchTitle.setText(sKTitle);
            if (!sKDesc.equals(""))
                etSearchDesc.setText(sKDesc);

            if (!sKState.equals("")){
                tvSearchState.setText(sKState);
            }
            if (!sKCity.equals("")){
                tvSearchCity.setText(sKCity);
            }
        }

        // Sets the label from the final sort key; with no arguments SORT_LIST_BY is still "date",
        // so the label becomes sort_by_date.
        switch (SORT_LIST_BY) {
            case "city":
                tvSortBy.setText(getString(R.string.sort_by_city));
                break;
            case "state":
                tvSortBy.setText(getString(R.string.sort_by_state_province));
                break;
            case "date":
                tvSortBy.setText(getString(R.string.sort_by_date));
                break;
            case "applied_date":
                tvSortBy.setText(getString(R.string.sort_by_applied));
                break;
            case "unread":
                tvSortBy.setText(getString(R.string.sort_by_unread));
                break;
            case "read":
                tvSortBy.setText(getString(R.string.sort_by_read));
                break;
            default:
                break;
        }
        // Receives choices from the dialog built in initSortDialog: for example index 2
        // (SORT_DATE) sets "date", then the passed label becomes the button text in black. An
        // unknown index keeps the old key but still changes the label.
        cityStateListener = new SortCityStateSearchListener() {

            @Override
            public void onSortChanged(int index, String message) {
                switch (index) {
                    case SORT_CITY: {
                        SORT_LIST_BY = "city";
                        break;
                    }

                    case SORT_STATE: {
                        SORT_LIST_BY = "state";
                        break;
                    }

                    case SORT_DATE: {
                        SORT_LIST_BY = "date";
                        break;
                    }

                    case SORT_APPLIED: {
                        SORT_LIST_BY = "applied_date";
                        break;
                    }

                    case SORT_UNREAD: {
                        SORT_LIST_BY = "unread";
                        break;
                    }

                    case SORT_READ: {
                        SORT_LIST_BY = "read";
                        break;
                    }

                    default:
                        break;
                }
                tvSortBy.setTextColor(Color.BLACK);
                tvSortBy.setText(message);
            }

            @Override
            public void onCityStateSelected(int index, String message) {

            }
        };
        //init city state
        callCityStatePresenter();
    }

    /**
     * Shows a progress dialog that both callbacks hide again. arrState and arrCity are only
     * assigned on success, so until the first load succeeds they stay null.
     */
    private void callCityStatePresenter() {
        Commons.showProgressDialog(MainActivity.getInstance(), getString(R.string.please_wait));
        new GetCityStatesPresenter(MainActivity.getInstance(), "resource1", new GetCityStatesPresenter.OnGetCityStatesListener() {
            @Override
            public void onSuccessGetCityStates(List<String> states, List<String> cities) {
                Commons.hideProgressDialog();
                // Fresh lists on every success mean a repeated load replaces the earlier entries
                // instead of appending duplicates.
                arrCity = new ArrayList<>();
                arrState = new ArrayList<>();
                // A null or empty response list leaves the matching list empty rather than null.
                if (states != null && states.size() > 0)
                    arrState.addAll(states);
                if (cities != null && cities.size() > 0)
                    arrCity.addAll(cities);
            }

            @Override
            public void onFailedGetCityStates(String error) {
                Commons.hideProgressDialog();
                // The error is the presenter's no-connection or generic string, or the network
                // exception's message.
                Toast.makeText(MainActivity.getInstance(), "Getting States and List error: " + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sort_by:  //choose from the sortby options (date, state, city, etc)
                // The dialog is rebuilt on every click, so editDialog always refers to the
                // instance whose buttons dismiss it.
                initSortDialog();
                editDialog.show();
                break;

            case R.id.tv_search_city:
                showCity();
                break;

            case R.id.tv_search_state:
                showState();
                break;

            // Clearing leaves the sort order as it is and sets state and city to empty text rather
            // than their placeholders; getAdvancedSearch sends empty strings either way.
            case R.id.btn_clear_options:  //clear
                etSearchTitle.setText("");
                etSearchDesc.setText("");
                tvSearchCity.setText("");
                tvSearchState.setText("");
                break;
        }
    }

    /**
     * Reads the four fields, turns the state and city placeholder texts into empty strings meaning
     * no filter, and replaces jobAdvanceSearch with a new object carrying SORT_LIST_BY. For
     * example a city view still showing the R.string.city text sends city "". The object goes out
     * under "advance_search", the same key initViews reads.
     */
    private void getAdvancedSearch() {
        String strTitle, strDescription, strState, strCity;
        strTitle = etSearchTitle.getText().toString();
        strDescription = etSearchDesc.getText().toString();
        strState = tvSearchState.getText().toString();
        strCity = tvSearchCity.getText().toString();

        if (strState.equals(getString(R.string.state_province)))
            strState = "";
        if (strCity.equals(getString(R.string.city)))
            strCity = "";

        jobAdvanceSearch = new JobAdvanceSearch();
        jobAdvanceSearch.setTitle(strTitle);
        jobAdvanceSearch.setDescription(strDescription);
        jobAdvanceSearch.setCity(strCity);
        jobAdvanceSearch.setState(strState);
        jobAdvanceSearch.setSortBy(SORT_LIST_BY);

        Bundle bundle = new Bundle();
        bundle.putSerializable("advance_search", jobAdvanceSearch);
        // Same destination rule as back navigation; any other PREVIOUS_TAG value leaves this
        // screen in place.
        if (MainActivity.PREVIOUS_TAG.equals("job_list")) {
            MainActivity.getInstance()._fragmentManager.switchTo(MainJobListSearchOnly.class, bundle);
        } else if (MainActivity.PREVIOUS_TAG.equals("match_list")) {
            MainActivity.getInstance()._fragmentManager.switchTo(MatchesFragment.class, bundle);
        }
    }


    /**
     * The dialog is stored in the field before its button can be pressed, so the click listener
     * can reach and dismiss it.
     */
    void showGenericDialog(String message) {
        genericDialog = Commons.getMessageDialog(MainActivity.getInstance(), message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (genericDialog.isShowing())
                    genericDialog.dismiss();
            }
        });
        genericDialog.show();
    }

    /**
     * Builds the city picker from arrCity; picking an entry writes it into tvSearchCity, where
     * getAdvancedSearch reads it, and closes the dialog, while the second listener closes it
     * without a choice.
     */
    private void showCity() {
        cityDialog = Commons.getCityDialog(MainActivity.getInstance(), arrCity, new SortCityStateSearchListener() {
            @Override
            public void onSortChanged(int index, String message) {

            }

            @Override
            public void onCityStateSelected(int index, String selectedCity) {
                tvSearchCity.setText(selectedCity);
                if (cityDialog != null && cityDialog.isShowing())
                    cityDialog.dismiss();
            }
        }, view -> cityDialog.dismiss());
        cityDialog.show();
    }

    /**
     * Same flow as showCity, using arrState and tvSearchState.
     */
    private void showState() {
        stateDialog = Commons.getStateDialog(MainActivity.getInstance(), arrState, new SortCityStateSearchListener() {
            @Override
            public void onSortChanged(int index, String message) {

            }

            @Override
            public void onCityStateSelected(int index, String selectedState) {//only state
                tvSearchState.setText(selectedState);
                if (stateDialog != null && stateDialog.isShowing())
                    stateDialog.dismiss();
            }
        }, view -> stateDialog.dismiss());
        stateDialog.show();
    }

    /**
     * Hides the action bar on every resume; onDestroy shows it again and pairs enableViews(true)
     * with enableViews(false).
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().getSupportActionBar().hide();
        MainActivity.getInstance().enableViews(true);
    }

    @Override
    public void onDestroyView() {
        // Restores the main toolbar as soon as the view goes, ahead of onDestroy.
        super.onDestroyView();
        MainActivity.getInstance().showToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Commons.hideKeyboard();
        MainActivity.getInstance().getSupportActionBar().show();
        MainActivity.getInstance().enableViews(false);
    }

    /**
     * Builds the bottom sort sheet from dialog_job_sort. Each option reports its index and label
     * to cityStateListener and closes the dialog; cancel only closes it. editDialog is assigned at
     * the end, before any click can run, so the lambdas can dismiss it.
     */
    private void initSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                MainActivity.getInstance(), R.style.DialogSlideAnim));

        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_job_sort, null);
        builder.setView(customView);

        TextView btnSortDate, btnSortCity, btnSortState, btnSortApplied, btnSortCancel, btnSortUnread, btnSortRead;
        btnSortDate = customView.findViewById(R.id.tv_sort_date_btn);
        btnSortCity = customView.findViewById(R.id.tv_sort_city);
        btnSortState = customView.findViewById(R.id.tv_sort_state);
        btnSortApplied = customView.findViewById(R.id.tv_sort_applied_btn);
        btnSortCancel = customView.findViewById(R.id.tv_sort_cancel_btn);
        btnSortUnread = customView.findViewById(R.id.tv_sort_unread);
        btnSortRead = customView.findViewById(R.id.tv_sort_read);

        btnSortDate.setOnClickListener(view -> {
            cityStateListener.onSortChanged(SORT_DATE, getString(R.string.sort_by_date));
            editDialog.dismiss();
        });

        btnSortCity.setOnClickListener(view -> {
            cityStateListener.onSortChanged(SORT_CITY, getString(R.string.sort_by_city));
            editDialog.dismiss();
        });

        btnSortState.setOnClickListener(view -> {
            cityStateListener.onSortChanged(SORT_STATE, getString(R.string.sort_by_state_province));
            editDialog.dismiss();
        });
        btnSortApplied.setOnClickListener(view -> {
            cityStateListener.onSortChanged(SORT_APPLIED, getString(R.string.sort_by_applied));
            editDialog.dismiss();
        });
        btnSortCancel.setOnClickListener(view -> {
            editDialog.dismiss();
        });
        btnSortUnread.setOnClickListener(view -> {
            cityStateListener.onSortChanged(SORT_UNREAD, getString(R.string.sort_by_unread));
            editDialog.dismiss();
        });
        btnSortRead.setOnClickListener(view -> {
            cityStateListener.onSortChanged(SORT_READ, getString(R.string.sort_by_read));
            editDialog.dismiss();
        });

        editDialog = builder.create();
        // The transparent background lets the custom layout's own shape show, and with
        // Gravity.BOTTOM the y value of 70 is an offset in pixels up from the bottom edge.
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        Window window = editDialog.getWindow();
        WindowManager.LayoutParams windowManager = editDialog.getWindow().getAttributes();
        windowManager.y = 70;
        windowManager.windowAnimations = R.style.DialogSlideAnim;
        window.setAttributes(windowManager);
    }
}
