/*
 * Binds the item_profile_update_option layout: a LinearLayout root containing one RadioButton
 * found under tv_option. inflate builds the layout and passes its root to bind, which throws a
 * NullPointerException naming tv_option if that view is absent.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemProfileUpdateOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RadioButton: the view found under tv_option must be a RadioButton or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final RadioButton tvOption;

  private ItemProfileUpdateOptionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton tvOption) {
    this.rootView = rootView;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileUpdateOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileUpdateOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; the optional addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_profile_update_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileUpdateOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_option;
      RadioButton tvOption = (RadioButton) rootView.findViewById(id);
      if (tvOption == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing tv_option is reported before a wrong
      // root type.
      return new ItemProfileUpdateOptionBinding((LinearLayout) rootView, tvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
