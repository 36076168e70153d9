/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView, rvCityState, and two TextViews, title
 * and tvCancel. The inflate overloads create the view tree and delegate to bind, which resolves
 * the three ids in a fixed order. A binding comes back only when all three are found; otherwise
 * the first missing id is turned into its resource name and thrown in a NullPointerException.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class DialogCitySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCityState;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  private DialogCitySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCityState, @NonNull TextView title, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvCityState = rvCityState;
    this.title = title;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can still shape the root's layout params; attachment,
    // when asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_city_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCitySelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // The lookup order is RecyclerView, title, cancel text; with several views absent, the error
      // names whichever comes first in this order.
      id = R.id.rv_city_state;
      RecyclerView rvCityState = rootView.findViewById(id);
      if (rvCityState == null) {
        break missingId;
      }

      id = R.id.title;
      // findViewById returns the first match in the root's subtree, so if the layout reuses this
      // id in a nested view, that first match is bound.
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; anything else throws ClassCastException.
      return new DialogCitySelectionBinding((LinearLayout) rootView, rvCityState, title, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
