/*
 * Shows the signed-in user's job applications in a searchable list. The user's email is read from
 * the local database. With an email, ApplicationStatusPresenter requests page 0, and each
 * non-empty page is appended to applicationStatusList before the next page is requested. The chain
 * ends when a later page comes back empty. Without an email, the no-status view is shown and
 * nothing is requested. Typing filters the loaded items by job title, and an update event from
 * MainActivity clears the list and reloads from page 0.
 */
package com.lanletia.fragments.application_status;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.models.User;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStatusFragment extends Fragment {

    private View v;
    private EditText etSearch;
    private RecyclerView rvApplicationStatus;
    private LinearLayout llNoStatus;
    private RelativeLayout rlSpinner;
    private ApplicationStatusAdapter adapter;
    /**
     * This holds the full loaded set. The adapter is built on this same reference, so appended
     * pages appear after a notify.
     */
    private List<ApplicationStatusResponse> applicationStatusList;
    private ApplicationStatusPresenter presenter;

    private String email;
    /**
     * This is the next page to request. It starts at 0 and is reset to 0 before each reload.
     */
    private int pageNum = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_application_status, container, false);

        BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(),
                new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        MainActivity.getInstance().setToolbar(false, true,
                getString(R.string.job_applications));

        initViews();

        return v;
    }

    private void initViews() {
        Commons.hideKeyboard();
        rlSpinner =  v.findViewById(R.id.rl_spinner);
        etSearch = v.findViewById(R.id.et_search);
        llNoStatus =  v.findViewById(R.id.ll_no_status);

        // Runs after every edit. Clearing the box filters with an empty string, which matches
        // every item.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterList(s.toString(), applicationStatusList);
            }
        });

        User user = AppController.getInstance().getDBAccess().getUser();
        if (user != null && user.getEmail() != null && !user.getEmail().isEmpty()) {
            email = user.getEmail();
        }

        applicationStatusList = new ArrayList<>();
        rvApplicationStatus =  v.findViewById(R.id.rv_application_status);
        adapter = new ApplicationStatusAdapter(v.getContext(), applicationStatusList);
        rvApplicationStatus.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvApplicationStatus.setAdapter(adapter);

        // The email is part of the request path, so without one no request is made and the
        // empty-state view is shown instead.
        if (email != null && !email.isEmpty()) {
            initApplicationStatusPresenter();
        } else {
            rlSpinner.setVisibility(View.GONE);
            rvApplicationStatus.setVisibility(View.GONE);
            llNoStatus.setVisibility(View.VISIBLE);
        }

        MainActivity.getInstance().setOnApplicationStatusUpdateListener(new MainActivity.OnApplicationStatusUpdateListener() {
            @Override
            public void onApplicationStatusUpdated() {
                // Skipped when etSearch is null or no email is known.
                if (etSearch != null && email != null && !email.isEmpty()) {
                    pageNum = 0;
                    // Clearing before reloading keeps items from the previous load from being
                    // added a second time.
                    applicationStatusList.clear();
                    rlSpinner.setVisibility(View.VISIBLE);
                    rvApplicationStatus.setVisibility(View.GONE);
                    llNoStatus.setVisibility(View.GONE);
                    // A new presenter is created and starts again from page 0.
                    initApplicationStatusPresenter();
                }
            }
        });
    }

    private void initApplicationStatusPresenter() {
        presenter = new ApplicationStatusPresenter(new ApplicationStatusPresenter.OnGetApplicationStatusListener() {
            @Override
            public void onSuccessGetApplicationStatus(List<ApplicationStatusResponse> responses) {
                // Each page with items bumps the counter and at once asks for the next page. For
                // example, if pages 0 and 1 return items and page 2 returns none, three requests
                // are made and page 2 ends the chain through "empty".
                if (responses != null) {
                    pageNum += 1;
                    applicationStatusList.addAll(responses);
                    presenter.initApplicationStatus(String.valueOf(pageNum), email);
                } else {
                    rlSpinner.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailedGetApplicationStatus(String error) {
                // An empty page after at least one full page means loading is finished, so the
                // accumulated list is shown.
                if ("empty".equals(error)) {
                    rlSpinner.setVisibility(View.GONE);
                    rvApplicationStatus.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else if ("no_application".equals(error)) {
                    rlSpinner.setVisibility(View.GONE);
                    rvApplicationStatus.setVisibility(View.GONE);
                    llNoStatus.setVisibility(View.VISIBLE);
                } else {
                    // Any other value is passed straight from the presenter's error handler; the
                    // spinner's visibility is not changed here.
                    Toast.makeText(v.getContext(), error != null ? error : "", Toast.LENGTH_LONG).show();
                }
            }
        });

        presenter.initApplicationStatus(String.valueOf(pageNum), email);
    }

    /**
     * Builds a new list of the items whose job title contains text, ignoring case, and hands it to
     * the adapter. The source list itself is left unchanged.
     */
    private void filterList(String text, List<ApplicationStatusResponse> list) {
        // creating a new array list to filter our data.
        List<ApplicationStatusResponse> filteredList = new ArrayList<>();

        // running a for loop to compare elements.
        for (ApplicationStatusResponse item : list) {
            // checking if the entered string matched with any item of our recycler view.
            if (item.getJobTitle().toLowerCase().contains(text.toLowerCase())) {
                // if the item is matched we are adding it to our filtered list.
                filteredList.add(item);
            }
        }
        adapter.filterList(filteredList);
    }
}
