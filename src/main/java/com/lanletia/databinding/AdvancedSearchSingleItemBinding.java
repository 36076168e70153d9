/*
 * Wraps an inflated layout whose root is a LinearLayout and holds its one TextView child. Callers
 * either inflate the layout through one of the two inflate overloads, which both end in bind, or
 * hand an already inflated view straight to bind. bind finds the child under the root and builds
 * the object only when the child is present; otherwise it throws a NullPointerException that names
 * the id it could not find.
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

public final class AdvancedSearchSingleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advancedSearchSingleItemTextView;

  private AdvancedSearchSingleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView advancedSearchSingleItemTextView) {
    this.rootView = rootView;
    this.advancedSearchSingleItemTextView = advancedSearchSingleItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedSearchSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSearchSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root without attaching it.
    // Attaching then happens through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.advanced_search_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSearchSingleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.advanced_search_single_item_text_view;
      TextView advancedSearchSingleItemTextView = rootView.findViewById(id);
      if (advancedSearchSingleItemTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new AdvancedSearchSingleItemBinding((LinearLayout) rootView,
          advancedSearchSingleItemTextView);
    }
    // getResourceName turns the integer id into its full resource name, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
