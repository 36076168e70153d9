/*
 * Keeps direct references to the views of the fragment_advanced_search layout so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands it to bind. bind
 * finds nine required views by id under the root and passes them, with the root cast to
 * LinearLayout, to the private constructor. All fields are final and set once there, so an
 * instance exists only after every lookup has succeeded. A missing view ends bind with a
 * NullPointerException that names its id.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanletia.R;

public final class FragmentAdvancedSearchBinding implements ViewBinding {
  /**
   * The exact view given to bind, kept so getRoot can return the whole tree typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearOptions;

  @NonNull
  public final Button btnSortBy;

  @NonNull
  public final TextInputEditText etSearchDesc;

  @NonNull
  public final TextInputEditText etSearchTitle;

  @NonNull
  public final TextInputLayout inputDescription;

  @NonNull
  public final TextInputLayout inputTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSearchCity;

  @NonNull
  public final TextView tvSearchState;

  private FragmentAdvancedSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearOptions, @NonNull Button btnSortBy,
      @NonNull TextInputEditText etSearchDesc, @NonNull TextInputEditText etSearchTitle,
      @NonNull TextInputLayout inputDescription, @NonNull TextInputLayout inputTitle,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvSearchCity,
      @NonNull TextView tvSearchState) {
    this.rootView = rootView;
    this.btnClearOptions = btnClearOptions;
    this.btnSortBy = btnSortBy;
    this.etSearchDesc = etSearchDesc;
    this.etSearchTitle = etSearchTitle;
    this.inputDescription = inputDescription;
    this.inputTitle = inputTitle;
    this.toolbar = toolbar;
    this.tvSearchCity = tvSearchCity;
    this.tvSearchState = tvSearchState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false, so the inflater can build layout params
    // for the root without attaching it. This also means inflate returns the layout's own root
    // rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_advanced_search, parent, false);
    // A true flag needs a non-null parent, since the root is added with parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block with id still holding the missing view's
    // id, which skips the constructor. The lookups run in a fixed order: if btn_sort_by and
    // toolbar are both absent, the lookup stops at btn_sort_by and the message names btn_sort_by.
    missingId: {
      id = R.id.btn_clear_options;
      // findViewById searches the root and its descendants. A view with this id but another class
      // throws ClassCastException at this assignment instead of taking the missing-view path.
      Button btnClearOptions = rootView.findViewById(id);
      if (btnClearOptions == null) {
        break missingId;
      }

      id = R.id.btn_sort_by;
      Button btnSortBy = rootView.findViewById(id);
      if (btnSortBy == null) {
        break missingId;
      }

      id = R.id.et_search_desc;
      TextInputEditText etSearchDesc = rootView.findViewById(id);
      if (etSearchDesc == null) {
        break missingId;
      }

      id = R.id.et_search_title;
      TextInputEditText etSearchTitle = rootView.findViewById(id);
      if (etSearchTitle == null) {
        break missingId;
      }

      id = R.id.input_description;
      TextInputLayout inputDescription = rootView.findViewById(id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.input_title;
      TextInputLayout inputTitle = rootView.findViewById(id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_search_city;
      TextView tvSearchCity = rootView.findViewById(id);
      if (tvSearchCity == null) {
        break missingId;
      }

      id = R.id.tv_search_state;
      TextView tvSearchState = rootView.findViewById(id);
      if (tvSearchState == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAdvancedSearchBinding((LinearLayout) rootView, btnClearOptions, btnSortBy,
          etSearchDesc, etSearchTitle, inputDescription, inputTitle, toolbar, tvSearchCity,
          tvSearchState);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
