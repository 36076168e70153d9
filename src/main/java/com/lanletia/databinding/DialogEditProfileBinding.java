/*
 * Binds a LinearLayout-rooted form layout: four EditTexts, a nested LinearLayout, llExtraField,
 * and three TextViews, textView3, tvCancelBtn and tvSaveBtn. The inflate overloads create the view
 * tree and delegate to bind, which resolves eight ids one by one under the root. The binding is
 * built only after all eight are found, so holders of this object can use any field without a null
 * check. A missing view ends the search at once and its resource name goes into a
 * NullPointerException. The object holds only final references and keeps no other state.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUserEmail;

  @NonNull
  public final EditText etUserFname;

  @NonNull
  public final EditText etUserLname;

  @NonNull
  public final EditText etUserPhone;

  @NonNull
  public final LinearLayout llExtraField;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvSaveBtn;

  private DialogEditProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText etUserEmail,
      @NonNull EditText etUserFname, @NonNull EditText etUserLname, @NonNull EditText etUserPhone,
      @NonNull LinearLayout llExtraField, @NonNull TextView textView3,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvSaveBtn) {
    this.rootView = rootView;
    this.etUserEmail = etUserEmail;
    this.etUserFname = etUserFname;
    this.etUserLname = etUserLname;
    this.etUserPhone = etUserPhone;
    this.llExtraField = llExtraField;
    this.textView3 = textView3;
    this.tvCancelBtn = tvCancelBtn;
    this.tvSaveBtn = tvSaveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root parent-based layout params;
    // attaching is then done by addView, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      // The eight lookups run email, first name, last name, phone, llExtraField, textView3,
      // cancel, save. With several missing, the error names the earliest, so fixing one may reveal
      // the next on a later run.
      id = R.id.et_user_email;
      EditText etUserEmail = rootView.findViewById(id);
      if (etUserEmail == null) {
        break missingId;
      }

      id = R.id.et_user_fname;
      // The assignment casts the found view to EditText; a view with this id of an incompatible
      // type throws ClassCastException instead of producing a null.
      EditText etUserFname = rootView.findViewById(id);
      if (etUserFname == null) {
        break missingId;
      }

      id = R.id.et_user_lname;
      EditText etUserLname = rootView.findViewById(id);
      if (etUserLname == null) {
        break missingId;
      }

      id = R.id.et_user_phone;
      EditText etUserPhone = rootView.findViewById(id);
      if (etUserPhone == null) {
        break missingId;
      }

      id = R.id.ll_extra_field;
      // The nested LinearLayout is bound like any leaf view; its own children are not bound here
      // and must be found through this reference.
      LinearLayout llExtraField = rootView.findViewById(id);
      if (llExtraField == null) {
        break missingId;
      }

      id = R.id.textView3;
      // The id is used exactly as written in the layout, so renaming the view there changes both
      // this constant and the field name.
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = rootView.findViewById(id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      TextView tvSaveBtn = rootView.findViewById(id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      // All eight views are known to be non-null here, matching the @NonNull fields; the cast
      // assumes a LinearLayout root and throws ClassCastException otherwise.
      return new DialogEditProfileBinding((LinearLayout) rootView, etUserEmail, etUserFname,
          etUserLname, etUserPhone, llExtraField, textView3, tvCancelBtn, tvSaveBtn);
    }
    // The id holds whichever lookup broke out, and getResourceName turns it into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
