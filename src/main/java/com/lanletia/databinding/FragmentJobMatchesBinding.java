/*
 * Binds the fragment_job_matches layout to typed final fields: six plain views, plus three
 * included layouts (loading, no-match and offline), each wrapped in its own binding class. inflate
 * builds the view tree and passes the root to bind. bind finds each view, builds the nested
 * bindings as it goes, and hands everything to the private constructor. It throws rather than
 * returns when any of the nine ids is missing, so no field of a built instance is null.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentJobMatchesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RecyclerView rvMatchesList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvMatchesCount;

  @NonNull
  public final ViewLoadingProgressBinding viewLoadingIndicator;

  /**
   * Wraps the view found under view_no_match through ViewNoMatchBinding.bind; the included
   * layout's inner views are reached through this binding.
   */
  @NonNull
  public final ViewNoMatchBinding viewNoMatch;

  @NonNull
  public final ViewOfflineModeBinding viewOfflineIndicator;

  /**
   * Reached only from bind once all nine lookups have succeeded.
   */
  private FragmentJobMatchesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llData,
      @NonNull RecyclerView rvMatchesList, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvMatchesCount,
      @NonNull ViewLoadingProgressBinding viewLoadingIndicator,
      @NonNull ViewNoMatchBinding viewNoMatch,
      @NonNull ViewOfflineModeBinding viewOfflineIndicator) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.llData = llData;
    this.rvMatchesList = rvMatchesList;
    this.scrollView = scrollView;
    this.swipeLayout = swipeLayout;
    this.tvMatchesCount = tvMatchesCount;
    this.viewLoadingIndicator = viewLoadingIndicator;
    this.viewNoMatch = viewNoMatch;
    this.viewOfflineIndicator = viewOfflineIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added to it by hand.
   * Inflating unattached first keeps root as the layout's own top view, which bind casts to
   * RelativeLayout.
   */
  @NonNull
  public static FragmentJobMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_job_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a RelativeLayout for the final cast, and its subtree must hold all
   * nine ids.
   */
  @NonNull
  public static FragmentJobMatchesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, if
    // linearLayout is found but ll_data is not, id is R.id.ll_data and the thrown message names
    // ll_data.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = rootView.findViewById(id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.rv_matches_list;
      RecyclerView rvMatchesList = rootView.findViewById(id);
      if (rvMatchesList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_matches_count;
      TextView tvMatchesCount = rootView.findViewById(id);
      if (tvMatchesCount == null) {
        break missingId;
      }

      id = R.id.view_loading_indicator;
      View viewLoadingIndicator = rootView.findViewById(id);
      if (viewLoadingIndicator == null) {
        break missingId;
      }
      ViewLoadingProgressBinding binding__viewLoadingIndicator = ViewLoadingProgressBinding.bind(viewLoadingIndicator);

      id = R.id.view_no_match;
      View viewNoMatch = rootView.findViewById(id);
      if (viewNoMatch == null) {
        break missingId;
      }
      // Nested bindings are built as soon as their container is found, so a fault inside the
      // no-match layout surfaces from its own bind before view_offline_indicator is checked.
      ViewNoMatchBinding binding__viewNoMatch = ViewNoMatchBinding.bind(viewNoMatch);

      id = R.id.view_offline_indicator;
      View viewOfflineIndicator = rootView.findViewById(id);
      if (viewOfflineIndicator == null) {
        break missingId;
      }
      ViewOfflineModeBinding binding__viewOfflineIndicator = ViewOfflineModeBinding.bind(viewOfflineIndicator);

      return new FragmentJobMatchesBinding((RelativeLayout) rootView, linearLayout, llData,
          rvMatchesList, scrollView, swipeLayout, tvMatchesCount, binding__viewLoadingIndicator,
          binding__viewNoMatch, binding__viewOfflineIndicator);
    }
    // The resource name, not the raw integer id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
