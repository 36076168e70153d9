/*
 * Binds the item_edit_alert layout, a LinearLayout root holding a CheckBox and a TextView. Both
 * inflate overloads produce the tree and call bind. bind fails with the name of the first absent
 * view, checking the checkbox before the title.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemEditAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a CheckBox; a different widget with id cb_remove fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final CheckBox cbRemove;

  @NonNull
  public final TextView title;

  private ItemEditAlertBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbRemove,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cbRemove = cbRemove;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; addView below attaches, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditAlertBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // cb_remove is checked before title, so if both are absent the message names cb_remove.
    missingId: {
      id = R.id.cb_remove;
      CheckBox cbRemove = rootView.findViewById(id);
      if (cbRemove == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting the root comes last, after both children are known to exist.
      return new ItemEditAlertBinding((LinearLayout) rootView, cbRemove, title);
    }
    // Resource name of the first missing id, used as the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
