/*
 * Inflates R.layout.advanced_search_city and binds its RecyclerView and title TextView under a
 * RelativeLayout root. Both inflate overloads end in bind, which throws if either view is absent,
 * so each instance always holds both.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class AdvancedSearchCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView advancedSearchCityRecyclerView;

  @NonNull
  public final TextView advancedSearchCityTitle;

  private AdvancedSearchCityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView advancedSearchCityRecyclerView,
      @NonNull TextView advancedSearchCityTitle) {
    this.rootView = rootView;
    this.advancedSearchCityRecyclerView = advancedSearchCityRecyclerView;
    this.advancedSearchCityTitle = advancedSearchCityTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedSearchCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSearchCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; the parent only supplies layout
    // params, and the caller's flag decides attachment below.
    View root = inflater.inflate(R.layout.advanced_search_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSearchCityBinding bind(@NonNull View rootView) {
    // Set before each of the two lookups. If both views are missing, the recycler view's ID is
    // reported because it is checked first.
    int id;
    missingId: {
      id = R.id.advanced_search_city_recycler_view;
      RecyclerView advancedSearchCityRecyclerView = rootView.findViewById(id);
      if (advancedSearchCityRecyclerView == null) {
        break missingId;
      }

      id = R.id.advanced_search_city_title;
      TextView advancedSearchCityTitle = rootView.findViewById(id);
      if (advancedSearchCityTitle == null) {
        break missingId;
      }

      // The cast runs only after both lookups pass, and it fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new AdvancedSearchCityBinding((RelativeLayout) rootView, advancedSearchCityRecyclerView,
          advancedSearchCityTitle);
    }
    // A missing title gives a message ending in com.lanletia:id/advanced_search_city_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
