/*
 * Binds the item_ts_office_location layout, whose LinearLayout root holds one required text view.
 * Both inflate overloads inflate the layout and pass its root to bind. bind casts the root, finds
 * the text view by ID, and throws a NullPointerException naming that ID if the text view is
 * absent.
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

public final class ItemTsOfficeLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llOffice is not looked up by ID; bind casts the root, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llOffice;

  @NonNull
  public final TextView tvOfficeLocation;

  private ItemTsOfficeLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llOffice, @NonNull TextView tvOfficeLocation) {
    this.rootView = rootView;
    this.llOffice = llOffice;
    this.tvOfficeLocation = tvOfficeLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTsOfficeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTsOfficeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new view rather than parent. A true attachToParent
    // then adds the view by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ts_office_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTsOfficeLocationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before the text view
      // lookup.
      LinearLayout llOffice = (LinearLayout) rootView;

      id = R.id.tv_office_location;
      TextView tvOfficeLocation = rootView.findViewById(id);
      if (tvOfficeLocation == null) {
        break missingId;
      }

      return new ItemTsOfficeLocationBinding((LinearLayout) rootView, llOffice, tvOfficeLocation);
    }
    // Reached only through the break above, with id still holding R.id.tv_office_location.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
