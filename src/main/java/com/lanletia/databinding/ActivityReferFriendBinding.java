/*
 * Inflates R.layout.activity_refer_friend and binds sixteen child views, including four text
 * inputs, three LinearLayout sections, a toolbar and several TextViews, into final public fields.
 * Control always runs from inflate to bind to the private constructor. bind throws as soon as one
 * required view is absent, so no instance is ever built with a missing field. Callers read the
 * fields directly and use getRoot for the LinearLayout at the top of the tree.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanletia.R;

public final class ActivityReferFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectContacts;

  @NonNull
  public final EditText etFriendEmail;

  @NonNull
  public final EditText etFriendFirstName;

  @NonNull
  public final EditText etFriendLastName;

  @NonNull
  public final EditText etFriendPhone;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llJobDesc;

  @NonNull
  public final LinearLayout llReferIntro;

  /**
   * Required like every other field here, so a layout variant without R.id.toolbar cannot be bound
   * at all.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmailAddress;

  @NonNull
  public final TextView tvIntroMsg;

  @NonNull
  public final TextView tvIntroTitle;

  @NonNull
  public final TextView tvJobDesc;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTextMessage;

  private ActivityReferFriendBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectContacts, @NonNull EditText etFriendEmail,
      @NonNull EditText etFriendFirstName, @NonNull EditText etFriendLastName,
      @NonNull EditText etFriendPhone, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llJobDesc, @NonNull LinearLayout llReferIntro,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmailAddress,
      @NonNull TextView tvIntroMsg, @NonNull TextView tvIntroTitle, @NonNull TextView tvJobDesc,
      @NonNull TextView tvJobTitle, @NonNull TextView tvSend, @NonNull TextView tvTextMessage) {
    this.rootView = rootView;
    this.btnSelectContacts = btnSelectContacts;
    this.etFriendEmail = etFriendEmail;
    this.etFriendFirstName = etFriendFirstName;
    this.etFriendLastName = etFriendLastName;
    this.etFriendPhone = etFriendPhone;
    this.llEmail = llEmail;
    this.llJobDesc = llJobDesc;
    this.llReferIntro = llReferIntro;
    this.toolbar = toolbar;
    this.tvEmailAddress = tvEmailAddress;
    this.tvIntroMsg = tvIntroMsg;
    this.tvIntroTitle = tvIntroTitle;
    this.tvJobDesc = tvJobDesc;
    this.tvJobTitle = tvJobTitle;
    this.tvSend = tvSend;
    this.tvTextMessage = tvTextMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root rather than the parent,
    // which is what bind expects. The parent is still used to derive layout params.
    View root = inflater.inflate(R.layout.activity_refer_friend, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferFriendBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the exception names the first absent view in the order
    // checked below. For example, if et_friend_email and tv_send are both missing, the message
    // names et_friend_email.
    int id;
    // Any break jumps past the constructor to the resource-name lookup and the throw.
    missingId: {
      id = R.id.btn_select_contacts;
      Button btnSelectContacts = rootView.findViewById(id);
      if (btnSelectContacts == null) {
        break missingId;
      }

      id = R.id.et_friend_email;
      EditText etFriendEmail = rootView.findViewById(id);
      if (etFriendEmail == null) {
        break missingId;
      }

      id = R.id.et_friend_first_name;
      EditText etFriendFirstName = rootView.findViewById(id);
      if (etFriendFirstName == null) {
        break missingId;
      }

      id = R.id.et_friend_last_name;
      EditText etFriendLastName = rootView.findViewById(id);
      if (etFriendLastName == null) {
        break missingId;
      }

      id = R.id.et_friend_phone;
      EditText etFriendPhone = rootView.findViewById(id);
      if (etFriendPhone == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = rootView.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_job_desc;
      LinearLayout llJobDesc = rootView.findViewById(id);
      if (llJobDesc == null) {
        break missingId;
      }

      id = R.id.ll_refer_intro;
      LinearLayout llReferIntro = rootView.findViewById(id);
      if (llReferIntro == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_email_address;
      TextView tvEmailAddress = rootView.findViewById(id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_intro_msg;
      TextView tvIntroMsg = rootView.findViewById(id);
      if (tvIntroMsg == null) {
        break missingId;
      }

      id = R.id.tv_intro_title;
      TextView tvIntroTitle = rootView.findViewById(id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tv_job_desc;
      TextView tvJobDesc = rootView.findViewById(id);
      if (tvJobDesc == null) {
        break missingId;
      }

      id = R.id.tv_job_title;
      TextView tvJobTitle = rootView.findViewById(id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_text_message;
      TextView tvTextMessage = rootView.findViewById(id);
      if (tvTextMessage == null) {
        break missingId;
      }

      // A top view that is not a LinearLayout makes this cast throw ClassCastException after all
      // sixteen lookups have passed.
      return new ActivityReferFriendBinding((LinearLayout) rootView, btnSelectContacts,
          etFriendEmail, etFriendFirstName, etFriendLastName, etFriendPhone, llEmail, llJobDesc,
          llReferIntro, toolbar, tvEmailAddress, tvIntroMsg, tvIntroTitle, tvJobDesc, tvJobTitle,
          tvSend, tvTextMessage);
    }
    // getResourceName returns package:type/entry, so a missing et_friend_phone gives a message
    // ending in com.lanletia:id/et_friend_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
