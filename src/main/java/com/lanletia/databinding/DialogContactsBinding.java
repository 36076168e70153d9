/*
 * Binds a RelativeLayout-rooted layout with an ImageView, ivClose, and a RecyclerView,
 * rvContactsEmail. Either inflate overload produces the view tree and passes its root to bind.
 * bind looks up both ids under that root and returns a binding holding all the views, or throws a
 * NullPointerException naming the first id it did not find. The object holds only these final
 * references.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class DialogContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvContactsEmail;

  private DialogContactsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvContactsEmail) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvContactsEmail = rvContactsEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation so that parent still supplies its layout params;
    // with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // Lookups are limited to this root's subtree, so the iv_close id here cannot resolve to a
      // same-id view in a different layout.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_contacts_email;
      RecyclerView rvContactsEmail = rootView.findViewById(id);
      if (rvContactsEmail == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a different root type throws ClassCastException.
      return new DialogContactsBinding((RelativeLayout) rootView, ivClose, rvContactsEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
