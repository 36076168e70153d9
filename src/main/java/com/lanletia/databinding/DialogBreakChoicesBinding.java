/*
 * Binds a LinearLayout-rooted layout holding a nested LinearLayout, llCancel, and a RecyclerView,
 * rvBreakOptions. Callers reach bind through either inflate overload or by passing an existing
 * view. bind resolves the two ids in order and returns a binding only when both are found. A
 * missing view ends the labelled block early, and the id held at that moment becomes the name in
 * the thrown NullPointerException.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class DialogBreakChoicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final RecyclerView rvBreakOptions;

  private DialogBreakChoicesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCancel,
      @NonNull RecyclerView rvBreakOptions) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.rvBreakOptions = rvBreakOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreakChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBreakChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView attaches the root when attachToParent is
    // set, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_break_choices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreakChoicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // findViewById searches only this root's subtree, so an id reused by another layout cannot
      // be picked up from elsewhere in the window.
      id = R.id.ll_cancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.rv_break_options;
      RecyclerView rvBreakOptions = rootView.findViewById(id);
      if (rvBreakOptions == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other type throws
      // ClassCastException.
      return new DialogBreakChoicesBinding((LinearLayout) rootView, llCancel, rvBreakOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
