/*
 * Binds the contact permission dialog: four TextViews inside a RelativeLayout root. inflate
 * creates R.layout.dialog_request_contact_permission and passes its root to bind. bind searches
 * the root and its descendants for each id and builds the binding only when every lookup succeeds.
 * Because the constructor is private and bind is its only caller, each public field is final and
 * non-null.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class DialogRequestContactPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvGrantPermission;

  @NonNull
  public final TextView tvNoThanks;

  @NonNull
  public final TextView tvNoThanksMessage;

  @NonNull
  public final TextView tvPermissionMessage;

  private DialogRequestContactPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvGrantPermission, @NonNull TextView tvNoThanks,
      @NonNull TextView tvNoThanksMessage, @NonNull TextView tvPermissionMessage) {
    this.rootView = rootView;
    this.tvGrantPermission = tvGrantPermission;
    this.tvNoThanks = tvNoThanks;
    this.tvNoThanksMessage = tvNoThanksMessage;
    this.tvPermissionMessage = tvPermissionMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestContactPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached and without
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestContactPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only resolves layout attributes; attaching happens on the next lines.
    // This keeps root as the layout's own RelativeLayout for bind.
    View root = inflater.inflate(R.layout.dialog_request_contact_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestContactPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id at the lookup that returned null. The order tv_grant_permission,
    // tv_no_thanks, tv_no_thanks_message, tv_permission_message decides which missing view gets
    // reported first.
    missingId: {
      id = R.id.tv_grant_permission;
      TextView tvGrantPermission = rootView.findViewById(id);
      if (tvGrantPermission == null) {
        break missingId;
      }

      id = R.id.tv_no_thanks;
      TextView tvNoThanks = rootView.findViewById(id);
      if (tvNoThanks == null) {
        break missingId;
      }

      id = R.id.tv_no_thanks_message;
      TextView tvNoThanksMessage = rootView.findViewById(id);
      if (tvNoThanksMessage == null) {
        break missingId;
      }

      id = R.id.tv_permission_message;
      TextView tvPermissionMessage = rootView.findViewById(id);
      if (tvPermissionMessage == null) {
        break missingId;
      }

      // A non-RelativeLayout root makes this cast throw ClassCastException after all four lookups
      // have passed.
      return new DialogRequestContactPermissionBinding((RelativeLayout) rootView,
          tvGrantPermission, tvNoThanks, tvNoThanksMessage, tvPermissionMessage);
    }
    // The resource name makes the NullPointerException message readable, naming something like
    // id/tv_no_thanks rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
