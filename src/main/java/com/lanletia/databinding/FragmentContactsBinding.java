/*
 * Binds the fragment_contacts layout, whose root is a RelativeLayout. It collects eight required
 * views, including a ListView, several TextViews and LinearLayouts used as buttons. inflate builds
 * the tree and calls bind. bind fills the final fields through the private constructor only after
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentContactsBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOfficeWebBtn;

  @NonNull
  public final LinearLayout llTwilioNumber;

  @NonNull
  public final ListView lvOfficeList;

  @NonNull
  public final TextView tvOfficeAdd;

  @NonNull
  public final TextView tvOfficeTel;

  @NonNull
  public final TextView tvTwilioNumber;

  @NonNull
  public final LinearLayout viewCallOfcBtn;

  @NonNull
  public final LinearLayout viewOfcNavBtn;

  private FragmentContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivOfficeWebBtn, @NonNull LinearLayout llTwilioNumber,
      @NonNull ListView lvOfficeList, @NonNull TextView tvOfficeAdd, @NonNull TextView tvOfficeTel,
      @NonNull TextView tvTwilioNumber, @NonNull LinearLayout viewCallOfcBtn,
      @NonNull LinearLayout viewOfcNavBtn) {
    this.rootView = rootView;
    this.ivOfficeWebBtn = ivOfficeWebBtn;
    this.llTwilioNumber = llTwilioNumber;
    this.lvOfficeList = lvOfficeList;
    this.tvOfficeAdd = tvOfficeAdd;
    this.tvOfficeTel = tvOfficeTel;
    this.tvTwilioNumber = tvTwilioNumber;
    this.viewCallOfcBtn = viewCallOfcBtn;
    this.viewOfcNavBtn = viewOfcNavBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout attributes are not resolved against a
    // container and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false yields layout params for the root while keeping
    // inflate's return value the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    // A true flag requires a non-null parent, since the root is added with parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All eight lookups must succeed. If only view_ofc_nav_btn is missing, the first seven views
    // are found and then discarded, and the exception names view_ofc_nav_btn.
    missingId: {
      id = R.id.iv_office_web_btn;
      // A view that has this id but is not an ImageView throws ClassCastException on assignment,
      // before the null check can run.
      ImageView ivOfficeWebBtn = rootView.findViewById(id);
      if (ivOfficeWebBtn == null) {
        break missingId;
      }

      id = R.id.ll_twilio_number;
      LinearLayout llTwilioNumber = rootView.findViewById(id);
      if (llTwilioNumber == null) {
        break missingId;
      }

      id = R.id.lv_office_list;
      ListView lvOfficeList = rootView.findViewById(id);
      if (lvOfficeList == null) {
        break missingId;
      }

      id = R.id.tv_office_add;
      TextView tvOfficeAdd = rootView.findViewById(id);
      if (tvOfficeAdd == null) {
        break missingId;
      }

      id = R.id.tv_office_tel;
      TextView tvOfficeTel = rootView.findViewById(id);
      if (tvOfficeTel == null) {
        break missingId;
      }

      id = R.id.tv_twilio_number;
      TextView tvTwilioNumber = rootView.findViewById(id);
      if (tvTwilioNumber == null) {
        break missingId;
      }

      id = R.id.view_call_ofc_btn;
      LinearLayout viewCallOfcBtn = rootView.findViewById(id);
      if (viewCallOfcBtn == null) {
        break missingId;
      }

      id = R.id.view_ofc_nav_btn;
      LinearLayout viewOfcNavBtn = rootView.findViewById(id);
      if (viewOfcNavBtn == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentContactsBinding((RelativeLayout) rootView, ivOfficeWebBtn, llTwilioNumber,
          lvOfficeList, tvOfficeAdd, tvOfficeTel, tvTwilioNumber, viewCallOfcBtn, viewOfcNavBtn);
    }
    // getResourceName maps the id held after the break to its package:type/entry name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
