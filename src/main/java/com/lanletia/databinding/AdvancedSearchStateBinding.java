/*
 * Binds a RelativeLayout-rooted layout that holds a title TextView and a RecyclerView. The
 * one-argument inflate passes a null parent to the three-argument form, which inflates and then
 * hands the root to bind. bind resolves both children in a fixed order and either returns a
 * binding with every field set or throws, naming the first id it could not find. The binding holds
 * only final references, so each call to bind yields a new object over the same views.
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

public final class AdvancedSearchStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView advancedSearchDescTitle;

  @NonNull
  public final RecyclerView advancedSearchStateRecyclerView;

  private AdvancedSearchStateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView advancedSearchDescTitle,
      @NonNull RecyclerView advancedSearchStateRecyclerView) {
    this.rootView = rootView;
    this.advancedSearchDescTitle = advancedSearchDescTitle;
    this.advancedSearchStateRecyclerView = advancedSearchStateRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedSearchStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedSearchStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached; addView below attaches it only
    // on request, and that branch needs a non-null parent.
    View root = inflater.inflate(R.layout.advanced_search_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedSearchStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    // The title is looked up before the RecyclerView, so when both are absent the first break ends
    // the block and only the title's id is reported.
    missingId: {
      id = R.id.advanced_search_desc_title;
      TextView advancedSearchDescTitle = rootView.findViewById(id);
      if (advancedSearchDescTitle == null) {
        break missingId;
      }

      id = R.id.advanced_search_state_recycler_view;
      RecyclerView advancedSearchStateRecyclerView = rootView.findViewById(id);
      if (advancedSearchStateRecyclerView == null) {
        break missingId;
      }

      // The cast relies on the layout root being a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new AdvancedSearchStateBinding((RelativeLayout) rootView, advancedSearchDescTitle,
          advancedSearchStateRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
