/*
 * Binds the deposit-form landing layout, whose root is a ScrollView holding two buttons. Callers
 * get the buttons as fields. inflate builds the tree and passes its root to bind. bind checks
 * btn_connect_to_bank and then btn_enter_manually, and throws naming the first absent one.
 * Otherwise it wraps them with the root through the private constructor.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

/**
 * LayoutBinding class of fragment_deposit_form_landing_page.xml
 */
public final class FragmentDepositFormLandingPageBinding implements ViewBinding {
  /**
   * Root is a ScrollView, not a LinearLayout, so getRoot's return type and the cast in bind differ
   * from the other account-form bindings.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnConnectToBank;

  @NonNull
  public final Button btnEnterManually;

  private FragmentDepositFormLandingPageBinding(@NonNull ScrollView rootView,
      @NonNull Button btnConnectToBank, @NonNull Button btnEnterManually) {
    this.rootView = rootView;
    this.btnConnectToBank = btnConnectToBank;
    this.btnEnterManually = btnEnterManually;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositFormLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositFormLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so root is always the
    // layout's own ScrollView; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_deposit_form_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositFormLandingPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so when both buttons are missing the message names
      // btn_connect_to_bank.
      id = R.id.btn_connect_to_bank;
      Button btnConnectToBank = rootView.findViewById(id);
      if (btnConnectToBank == null) {
        break missingId;
      }

      id = R.id.btn_enter_manually;
      Button btnEnterManually = rootView.findViewById(id);
      if (btnEnterManually == null) {
        break missingId;
      }

      return new FragmentDepositFormLandingPageBinding((ScrollView) rootView, btnConnectToBank,
          btnEnterManually);
    }
    // Converts the int ID to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
