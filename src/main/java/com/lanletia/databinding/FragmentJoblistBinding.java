/*
 * Binds the fragment_joblist layout to typed final fields, so callers reach its views directly.
 * inflate builds the view tree and passes its root to bind, which looks up seventeen plain views
 * and two included layouts in a fixed order and gives them to the private constructor. The
 * included loading and offline layouts become their own binding objects through their bind
 * methods. If any id is absent, bind throws a NullPointerException naming it, so a constructed
 * binding never holds a null field.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentJoblistBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts its argument to RelativeLayout to fill this, and getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCity;

  @NonNull
  public final CheckBox cbDesc;

  @NonNull
  public final CheckBox cbId;

  @NonNull
  public final CheckBox cbState;

  @NonNull
  public final CheckBox cbTitle;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSearchOption;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChangeBtn;

  @NonNull
  public final TextView tvJobUpdate;

  @NonNull
  public final TextView tvNoItemFound;

  @NonNull
  public final TextView tvSelectedOpt;

  /**
   * Created from the view under view_loading_indicator by ViewLoadingProgressBinding.bind; views
   * inside the included layout are reached through it.
   */
  @NonNull
  public final ViewLoadingProgressBinding viewLoadingIndicator;

  /**
   * Created from the view under view_offline_indicator by ViewOfflineModeBinding.bind.
   */
  @NonNull
  public final ViewOfflineModeBinding viewOfflineIndicator;

  /**
   * Called only from bind, after every lookup has returned a view, so each argument is non-null.
   */
  private FragmentJoblistBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCity,
      @NonNull CheckBox cbDesc, @NonNull CheckBox cbId, @NonNull CheckBox cbState,
      @NonNull CheckBox cbTitle, @NonNull EditText etSearch, @NonNull LinearLayout llCheckbox,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSearchOption,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlSearch,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCancel,
      @NonNull TextView tvChangeBtn, @NonNull TextView tvJobUpdate,
      @NonNull TextView tvNoItemFound, @NonNull TextView tvSelectedOpt,
      @NonNull ViewLoadingProgressBinding viewLoadingIndicator,
      @NonNull ViewOfflineModeBinding viewOfflineIndicator) {
    this.rootView = rootView;
    this.cbCity = cbCity;
    this.cbDesc = cbDesc;
    this.cbId = cbId;
    this.cbState = cbState;
    this.cbTitle = cbTitle;
    this.etSearch = etSearch;
    this.llCheckbox = llCheckbox;
    this.llSearch = llSearch;
    this.llSearchOption = llSearchOption;
    this.recyclerView = recyclerView;
    this.rlSearch = rlSearch;
    this.swipeRefresh = swipeRefresh;
    this.tvCancel = tvCancel;
    this.tvChangeBtn = tvChangeBtn;
    this.tvJobUpdate = tvJobUpdate;
    this.tvNoItemFound = tvNoItemFound;
    this.tvSelectedOpt = tvSelectedOpt;
    this.viewLoadingIndicator = viewLoadingIndicator;
    this.viewOfflineIndicator = viewOfflineIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without container layout parameters; the caller must add it to
   * the hierarchy.
   */
  @NonNull
  public static FragmentJoblistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentJoblistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is always the layout's top view,
    // which bind needs for its cast; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_joblist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains the required ids. A rootView that is not a
   * RelativeLayout passes every lookup but then fails at the cast with a ClassCastException.
   */
  @NonNull
  public static FragmentJoblistBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks to the throw with id still set to that lookup. For example, if
    // everything through et_search is found but ll_checkbox is not, id is R.id.ll_checkbox and the
    // message names it; views after it are never looked up.
    missingId: {
      id = R.id.cb_city;
      CheckBox cbCity = rootView.findViewById(id);
      if (cbCity == null) {
        break missingId;
      }

      id = R.id.cb_desc;
      CheckBox cbDesc = rootView.findViewById(id);
      if (cbDesc == null) {
        break missingId;
      }

      id = R.id.cb_id;
      CheckBox cbId = rootView.findViewById(id);
      if (cbId == null) {
        break missingId;
      }

      id = R.id.cb_state;
      CheckBox cbState = rootView.findViewById(id);
      if (cbState == null) {
        break missingId;
      }

      id = R.id.cb_title;
      CheckBox cbTitle = rootView.findViewById(id);
      if (cbTitle == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout llCheckbox = rootView.findViewById(id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_option;
      LinearLayout llSearchOption = rootView.findViewById(id);
      if (llSearchOption == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_change_btn;
      TextView tvChangeBtn = rootView.findViewById(id);
      if (tvChangeBtn == null) {
        break missingId;
      }

      id = R.id.tv_job_update;
      TextView tvJobUpdate = rootView.findViewById(id);
      if (tvJobUpdate == null) {
        break missingId;
      }

      id = R.id.tv_no_item_found;
      TextView tvNoItemFound = rootView.findViewById(id);
      if (tvNoItemFound == null) {
        break missingId;
      }

      id = R.id.tv_selected_opt;
      TextView tvSelectedOpt = rootView.findViewById(id);
      if (tvSelectedOpt == null) {
        break missingId;
      }

      id = R.id.view_loading_indicator;
      View viewLoadingIndicator = rootView.findViewById(id);
      if (viewLoadingIndicator == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a view missing inside the loading layout throws from
      // there, before the offline indicator is looked up.
      ViewLoadingProgressBinding binding__viewLoadingIndicator = ViewLoadingProgressBinding.bind(viewLoadingIndicator);

      id = R.id.view_offline_indicator;
      View viewOfflineIndicator = rootView.findViewById(id);
      if (viewOfflineIndicator == null) {
        break missingId;
      }
      ViewOfflineModeBinding binding__viewOfflineIndicator = ViewOfflineModeBinding.bind(viewOfflineIndicator);

      // Reached only when all nineteen lookups succeeded; the cast here is where a root of the
      // wrong type fails.
      return new FragmentJoblistBinding((RelativeLayout) rootView, cbCity, cbDesc, cbId, cbState,
          cbTitle, etSearch, llCheckbox, llSearch, llSearchOption, recyclerView, rlSearch,
          swipeRefresh, tvCancel, tvChangeBtn, tvJobUpdate, tvNoItemFound, tvSelectedOpt,
          binding__viewLoadingIndicator, binding__viewOfflineIndicator);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
