/*
 * Binds the item_application_status_type layout. bind finds two required LinearLayouts and two
 * required TextViews by id and stores them through the private constructor. inflate only creates
 * the tree and hands its root to bind. The final fields and getRoot are all a caller uses
 * afterwards.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemApplicationStatusTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNegativeStatus;

  @NonNull
  public final LinearLayout llPositiveStatus;

  @NonNull
  public final TextView tvNegativeStatus;

  /**
   * bind looks this up by R.id.tv_postive_status, so the id in the layout must keep that exact
   * spelling.
   */
  @NonNull
  public final TextView tvPostiveStatus;

  /**
   * Private, so every instance is built by bind after each of the four children was checked for
   * null.
   */
  private ItemApplicationStatusTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNegativeStatus, @NonNull LinearLayout llPositiveStatus,
      @NonNull TextView tvNegativeStatus, @NonNull TextView tvPostiveStatus) {
    this.rootView = rootView;
    this.llNegativeStatus = llNegativeStatus;
    this.llPositiveStatus = llPositiveStatus;
    this.tvNegativeStatus = tvNegativeStatus;
    this.tvPostiveStatus = tvPostiveStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplicationStatusTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplicationStatusTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching is requested, so the returned root is always this
    // layout's own; addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_application_status_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplicationStatusTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Children are tried in a fixed order; if ll_positive_status is the first absent one,
    // ll_negative_status passes and the error names ll_positive_status.
    missingId: {
      id = R.id.ll_negative_status;
      LinearLayout llNegativeStatus = rootView.findViewById(id);
      if (llNegativeStatus == null) {
        break missingId;
      }

      id = R.id.ll_positive_status;
      LinearLayout llPositiveStatus = rootView.findViewById(id);
      if (llPositiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_negative_status;
      TextView tvNegativeStatus = rootView.findViewById(id);
      if (tvNegativeStatus == null) {
        break missingId;
      }

      id = R.id.tv_postive_status;
      TextView tvPostiveStatus = rootView.findViewById(id);
      if (tvPostiveStatus == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ItemApplicationStatusTypeBinding((LinearLayout) rootView, llNegativeStatus,
          llPositiveStatus, tvNegativeStatus, tvPostiveStatus);
    }
    // Turns the remembered numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
