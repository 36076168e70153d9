/*
 * Binds the fragment_career layout, whose root is a RelativeLayout, to five direct views and one
 * nested binding. inflate builds the tree and passes it to bind. bind looks up each id in order,
 * wraps the view_offline_indicator subtree with ViewOfflineModeBinding.bind, and then calls the
 * private constructor. A missing id ends bind with a NullPointerException that names it.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentCareerBinding implements ViewBinding {
  /**
   * The view given to bind, exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView indicatorLoading;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rvPdfList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Holds a binding object for a subtree rather than a single view, so callers reach the offline
   * indicator's parts through it.
   */
  @NonNull
  public final ViewOfflineModeBinding viewOfflineIndicator;

  private FragmentCareerBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView indicatorLoading, @NonNull ImageView ivLoadingIcon,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView rvPdfList,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ViewOfflineModeBinding viewOfflineIndicator) {
    this.rootView = rootView;
    this.indicatorLoading = indicatorLoading;
    this.ivLoadingIcon = ivLoadingIcon;
    this.loadingView = loadingView;
    this.rvPdfList = rvPdfList;
    this.swipeRefresh = swipeRefresh;
    this.viewOfflineIndicator = viewOfflineIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so inflate returns the layout root and builds
    // its layout params from the parent without attaching it.
    View root = inflater.inflate(R.layout.fragment_career, parent, false);
    // Attaching needs a non-null parent because it calls parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check breaks out with id set to the view that was not found. The order matters: the
    // first absent id in this sequence is the one reported.
    missingId: {
      id = R.id.indicator_loading;
      AVLoadingIndicatorView indicatorLoading = rootView.findViewById(id);
      if (indicatorLoading == null) {
        break missingId;
      }

      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = rootView.findViewById(id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_pdf_list;
      RecyclerView rvPdfList = rootView.findViewById(id);
      if (rvPdfList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.view_offline_indicator;
      // Looked up as a plain View because it is handed whole to ViewOfflineModeBinding.bind.
      // Checking for null first means that call never receives null, and an absent subtree is
      // reported under view_offline_indicator.
      View viewOfflineIndicator = rootView.findViewById(id);
      if (viewOfflineIndicator == null) {
        break missingId;
      }
      // The nested binding is built before the outer constructor runs. If this call throws, no
      // FragmentCareerBinding is created.
      ViewOfflineModeBinding binding_viewOfflineIndicator = ViewOfflineModeBinding.bind(viewOfflineIndicator);

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentCareerBinding((RelativeLayout) rootView, indicatorLoading, ivLoadingIcon,
          loadingView, rvPdfList, swipeRefresh, binding_viewOfflineIndicator);
    }
    // Resolves the id left by the break into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
