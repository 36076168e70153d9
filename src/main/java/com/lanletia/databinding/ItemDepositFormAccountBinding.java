/*
 * Binds the item_deposit_form_account layout: a LinearLayout root, a LinearLayout found by id and
 * three TextViews. bind resolves the four children in order. It throws at the first one absent,
 * otherwise it returns the binding.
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

public final class ItemDepositFormAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved by id ll_account, not by casting the root. findViewById also tests the view it is
   * called on, so this is the root itself only if the root carries that id.
   */
  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final TextView tvAchAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubType;

  private ItemDepositFormAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAccount, @NonNull TextView tvAchAccount, @NonNull TextView tvName,
      @NonNull TextView tvSubType) {
    this.rootView = rootView;
    this.llAccount = llAccount;
    this.tvAchAccount = tvAchAccount;
    this.tvName = tvName;
    this.tvSubType = tvSubType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDepositFormAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepositFormAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches; addView below does, and a
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_deposit_form_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepositFormAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is ll_account, tv_ach_account, tv_name, tv_sub_type. If tv_name and tv_sub_type
    // were both missing, the error would name tv_name.
    missingId: {
      id = R.id.ll_account;
      LinearLayout llAccount = rootView.findViewById(id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.tv_ach_account;
      TextView tvAchAccount = rootView.findViewById(id);
      if (tvAchAccount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_type;
      TextView tvSubType = rootView.findViewById(id);
      if (tvSubType == null) {
        break missingId;
      }

      // The root is cast only after all four children are found.
      return new ItemDepositFormAccountBinding((LinearLayout) rootView, llAccount, tvAchAccount,
          tvName, tvSubType);
    }
    // Turns the failing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
