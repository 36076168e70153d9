/*
 * Shows a paged, pull-to-refresh list of archived time sheets for the user passed in the
 * arguments. Each load calls the presenter with the current pageNumber. A non-empty page gets a
 * location attached to every entry and is appended, while an empty page marks the end. Scrolling
 * to the bottom adds a placeholder row flagged as a loading view, which the next successful
 * response removes before appending. While the view exists the activity's isFromArchive flag is
 * set, and it is cleared when the view is destroyed.
 */
package com.lanletia.timesheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.databinding.FragmentArchiveBinding;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.TimeSheet;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.timesheet.adapter.TimeSheetAdapter;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.util.ArrayList;
import java.util.List;

public class ArchiveFragment extends Fragment {

  public static final String FRAG_TAG = "com.lanletia.timesheet.ArchiveFragment";
  private FragmentArchiveBinding binding;
  private TimeSheet timeSheetUser;
  private TimeSheetAdapter adapter;
  private List<GetTimeSheetData> timeSheetDataList;
  /**
   * Next page to request. It starts at 1 and advances only after a non-empty page arrives.
   */
  private int pageNumber = 1;
  /**
   * Set when a page comes back empty. It blocks further scroll loads until a refresh clears it.
   */
  private boolean isReachedMaxPage = false;

  public ArchiveFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentArchiveBinding.inflate(inflater);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TimeSheetActivity.getInstance().isFromArchive = true;
    // The arguments must hold a TimeSheet under this key. Its user id and location lists drive
    // every request and every location match.
    timeSheetUser = (TimeSheet) getArguments().getSerializable("time_sheet_user");

    initViews();
    callArchivePresenter();
  }

  private void initViews() {
    timeSheetDataList = new ArrayList<>();
    binding.toolbar.setNavigationOnClickListener(v -> {
      TimeSheetActivity.getInstance().onBackPressed();
    });
    adapter = new TimeSheetAdapter(binding.getRoot().getContext(), true, timeSheetDataList,
        new TimeSheetAdapter.OnSelectTimeSheetListener() {
          @Override
          public void onSelectTimeSheet(GetTimeSheetData getTimeSheetData) {

          }

          @Override
          public void onDeleteTimeSheet(GetTimeSheetData getTimeSheetData, int position) {

          }
        });
    binding.rvArchives.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
    binding.rvArchives.setAdapter(adapter);
    // A refresh restarts from page 1 with an empty list and hides the list until the first page
    // answers.
    binding.swipeLayout.setOnRefreshListener(() -> {
      pageNumber = 1;
      isReachedMaxPage = false;
      timeSheetDataList.clear();
      adapter.notifyDataSetChanged();
      binding.rvArchives.setVisibility(View.INVISIBLE);
      callArchivePresenter();
    });
    binding.rvArchives.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Loads the next page only when all of these hold: the list cannot scroll further down,
        // scrolling has stopped, the end was not reached, and no loading row is already last. The
        // last check keeps repeated idle events from queuing a second request.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE
            && !isReachedMaxPage && (timeSheetDataList.isEmpty()
            || !timeSheetDataList.get(timeSheetDataList.size() - 1).isLoadingView())) {

          GetTimeSheetData data = new GetTimeSheetData();
          data.setLoadingView(true);
          timeSheetDataList.add(data);
          adapter.notifyItemInserted(timeSheetDataList.size() - 1);

          binding.rvArchives.getLayoutManager().scrollToPosition(timeSheetDataList.size() - 1);
          callArchivePresenter();
        }
      }
    });
  }

  private void callArchivePresenter() {
    TimeSheetPresenter presenter = new TimeSheetPresenter(binding.getRoot().getContext());
    presenter.getTimeSheetArchives(timeSheetUser.getTimesheetUserId(), pageNumber, new TimeSheetPresenter.TimeSheetArchivesListener() {
      @Override
      public void onSuccessGetArchives(List<GetTimeSheetData> timeSheetData) {
        // The response can arrive after the fragment is detached, when the binding must not be
        // touched.
        if (!isAdded()) {
          return;
        }

        binding.rlProgress.setVisibility(View.GONE);
        binding.rvArchives.setVisibility(View.VISIBLE);
        binding.swipeLayout.setRefreshing(false);
        if (timeSheetData.size() > 0) {

          int index = 0;
          // On later pages the last row is the loading placeholder added by the scroll listener.
          // It is removed before the new rows are appended, and index keeps the list size measured
          // while the placeholder was still present.
          if (pageNumber > 1) {
            index = timeSheetDataList.size();
            int position = timeSheetDataList.size() - 1;
            timeSheetDataList.remove(position);
            adapter.notifyItemRemoved(position);
          }

          for (int i = 0; i < timeSheetData.size(); i++) {
            GetTimeSheetData data = timeSheetData.get(i);
            // Each entry's location id is checked against the user's locations by index. At each
            // index the manager list is checked first if it is long enough, and a match on either
            // list attaches the user location at that index. Entries with no match keep whatever
            // location they already had.
            for (int j = 0; j < timeSheetUser.getTimeSheetUserAt().size(); j++) {

              TimeSheetCompanyLocation timeSheetCompanyLocation = timeSheetUser.getTimeSheetUserAt().get(j);
              if (j < timeSheetUser.getTimesheetManagerAt().size()) {
                TimeSheetCompanyLocation timeSheetCompanyLocation1 = timeSheetUser.getTimesheetManagerAt().get(j);
                if (timeSheetCompanyLocation1 != null && data.getLocationId().equals(timeSheetCompanyLocation1.getLocationId())) {
                  data.setLocation(timeSheetCompanyLocation);
                  break;
                }
              }

              if (data.getLocationId().equals(timeSheetCompanyLocation.getLocationId())) {
                data.setLocation(timeSheetCompanyLocation);
                break;
              }
            }
          }

          if (pageNumber > 1) {
            binding.rvArchives.getLayoutManager().scrollToPosition(index);
          }

          timeSheetDataList.addAll(timeSheetData);
          adapter.notifyDataSetChanged();
          pageNumber++;
          isReachedMaxPage = false;
        } else {
          isReachedMaxPage = true;
          // Page 1 has no placeholder to remove. On later pages the last row is removed only if it
          // is the loading view.
          if (pageNumber > 1) {
            int position = timeSheetDataList.size() - 1;
            if (timeSheetDataList.get(position).isLoadingView()) {
              timeSheetDataList.remove(position);
              adapter.notifyItemRemoved(position);
            }
          }
        }
      }

      @Override
      public void onFailedGetArchives(String message) {
        if (isAdded()) {
          Toast.makeText(binding.getRoot().getContext(), message, Toast.LENGTH_LONG).show();
          binding.rlProgress.setVisibility(View.GONE);
          binding.swipeLayout.setRefreshing(false);
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    TimeSheetActivity.getInstance().isFromArchive = false;
  }
}
