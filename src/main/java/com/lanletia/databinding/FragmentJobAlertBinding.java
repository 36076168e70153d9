/*
 * Binds the job-alert layout, a RelativeLayout holding an input, a list and two included
 * sub-layouts. Callers reach each as a field. inflate builds the tree and passes its root to bind.
 * bind finds each ID in order and wraps the two included sections in their own binding types. It
 * throws naming the first absent ID, so a returned instance always has all four parts filled.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

/**
 * LayoutBinding class of fragment_job_alert.xml
 */
public final class FragmentJobAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAddAlert;

  @NonNull
  public final RecyclerView rvAlertList;

  /**
   * A nested binding rather than a plain view, so the included section's own views are reached
   * through it, e.g. viewLoading.getRoot().
   */
  @NonNull
  public final ViewAlertLoadingBinding viewLoading;

  @NonNull
  public final ViewNoAlertBinding viewNoAlert;

  private FragmentJobAlertBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAddAlert,
      @NonNull RecyclerView rvAlertList, @NonNull ViewAlertLoadingBinding viewLoading,
      @NonNull ViewNoAlertBinding viewNoAlert) {
    this.rootView = rootView;
    this.etAddAlert = etAddAlert;
    this.rvAlertList = rvAlertList;
    this.viewLoading = viewLoading;
    this.viewNoAlert = viewNoAlert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout's RelativeLayout root; parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_job_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_add_alert;
      EditText etAddAlert = rootView.findViewById(id);
      if (etAddAlert == null) {
        break missingId;
      }

      id = R.id.rv_alert_list;
      RecyclerView rvAlertList = rootView.findViewById(id);
      if (rvAlertList == null) {
        break missingId;
      }

      id = R.id.view_loading;
      // Looked up as a plain View because only its presence is checked here; the included
      // section's type is resolved by ViewAlertLoadingBinding.bind.
      View viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }
      // Runs before view_no_alert is searched, so an exception thrown inside this nested bind
      // leaves this method at once, and the no-alert section is never checked.
      ViewAlertLoadingBinding binding_viewLoading = ViewAlertLoadingBinding.bind(viewLoading);

      id = R.id.view_no_alert;
      View viewNoAlert = rootView.findViewById(id);
      if (viewNoAlert == null) {
        break missingId;
      }
      ViewNoAlertBinding binding_viewNoAlert = ViewNoAlertBinding.bind(viewNoAlert);

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentJobAlertBinding((RelativeLayout) rootView, etAddAlert, rvAlertList,
          binding_viewLoading, binding_viewNoAlert);
    }
    // Reached only through a break, with id holding the first ID in lookup order that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
