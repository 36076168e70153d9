/*
 * Binds the fragment_application_status layout. inflate builds the tree, then bind looks up seven
 * required views by id and stores them, with the LinearLayout root, in final fields through the
 * private constructor. A binding is returned only once all seven are found. Otherwise the first
 * missing id, in lookup order, is reported in a NullPointerException.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentApplicationStatusBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llNoStatus;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlSpinner;

  @NonNull
  public final RecyclerView rvApplicationStatus;

  @NonNull
  public final TextView tvCancel;

  private FragmentApplicationStatusBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull LinearLayout llNoStatus, @NonNull LinearLayout llSearch,
      @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlSpinner,
      @NonNull RecyclerView rvApplicationStatus, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llNoStatus = llNoStatus;
    this.llSearch = llSearch;
    this.rlSearch = rlSearch;
    this.rlSpinner = rlSpinner;
    this.rvApplicationStatus = rvApplicationStatus;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is this layout's
    // root and not the parent. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_application_status, parent, false);
    // Requires a non-null parent when true, because the root is added through parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result breaks out with id left on the failed lookup. For example, if et_search
    // resolves but ll_no_status does not, id holds R.id.ll_no_status at the break, and the
    // remaining five lookups never run.
    missingId: {
      id = R.id.et_search;
      // The result is assigned to the declared type, so a view with this id but a different class
      // throws ClassCastException here rather than reaching the null check.
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_no_status;
      LinearLayout llNoStatus = rootView.findViewById(id);
      if (llNoStatus == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rl_spinner;
      RelativeLayout rlSpinner = rootView.findViewById(id);
      if (rlSpinner == null) {
        break missingId;
      }

      id = R.id.rv_application_status;
      RecyclerView rvApplicationStatus = rootView.findViewById(id);
      if (rvApplicationStatus == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout uses another
      // root class.
      return new FragmentApplicationStatusBinding((LinearLayout) rootView, etSearch, llNoStatus,
          llSearch, rlSearch, rlSpinner, rvApplicationStatus, tvCancel);
    }
    // Converts the id left by the break into its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
