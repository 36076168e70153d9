/*
 * Binds the item_email_contacts layout, whose LinearLayout root doubles as llContacts, to one
 * TextView. Its layout is distinct from item_contacts, but its views are named the same way. bind
 * throws, naming tv_contact_name, when that view is absent.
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

public final class ItemEmailContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind obtains it by casting the root.
   */
  @NonNull
  public final LinearLayout llContacts;

  @NonNull
  public final TextView tvContactName;

  private ItemEmailContactsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContacts, @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.llContacts = llContacts;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters; addView performs the attach and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_email_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailContactsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast precedes the lookup, so a wrong root type fails with ClassCastException before
      // tv_contact_name is checked.
      LinearLayout llContacts = (LinearLayout) rootView;

      id = R.id.tv_contact_name;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      return new ItemEmailContactsBinding((LinearLayout) rootView, llContacts, tvContactName);
    }
    // Since tv_contact_name is the only lookup, it is always the id reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
