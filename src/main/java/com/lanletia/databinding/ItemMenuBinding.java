/*
 * Binds the views of the item_menu layout to typed fields so callers reach them without their own
 * lookups. Either inflate method builds the layout and passes its root to bind, or a caller hands
 * an already inflated root straight to bind. bind looks up each required child by id in a fixed
 * order and fails on the first one absent. The root itself must be a LinearLayout and also serves
 * as llViewHolder. All fields are final and set once in the private constructor.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivArrowUp;

  @NonNull
  public final ImageView ivMenuImage;

  @NonNull
  public final LinearLayout llMenuTitle;

  /**
   * Same object as the root view; bind assigns it by cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llViewHolder;

  @NonNull
  public final RelativeLayout rlArrows;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvUpdateNotif;

  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowDown,
      @NonNull ImageView ivArrowUp, @NonNull ImageView ivMenuImage,
      @NonNull LinearLayout llMenuTitle, @NonNull LinearLayout llViewHolder,
      @NonNull RelativeLayout rlArrows, @NonNull TextView tvCounter, @NonNull TextView tvMenuName,
      @NonNull TextView tvUpdateNotif) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivArrowUp = ivArrowUp;
    this.ivMenuImage = ivMenuImage;
    this.llMenuTitle = llMenuTitle;
    this.llViewHolder = llViewHolder;
    this.rlArrows = rlArrows;
    this.tvCounter = tvCounter;
    this.tvMenuName = tvMenuName;
    this.tvUpdateNotif = tvUpdateNotif;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, so its layout
    // attributes have nothing to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params from
    // parent without being added. The add happens only below when asked, so parent must not be
    // null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first missing view, and id keeps the id being sought at
    // that moment, so the message names exactly that view. For example, if both arrows are found
    // but iv_menu_image is not, id is R.id.iv_menu_image when the break runs.
    missingId: {
      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = (ImageView) rootView.findViewById(id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      ImageView ivArrowUp = (ImageView) rootView.findViewById(id);
      if (ivArrowUp == null) {
        break missingId;
      }

      id = R.id.iv_menu_image;
      ImageView ivMenuImage = (ImageView) rootView.findViewById(id);
      if (ivMenuImage == null) {
        break missingId;
      }

      id = R.id.ll_menu_title;
      LinearLayout llMenuTitle = (LinearLayout) rootView.findViewById(id);
      if (llMenuTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llViewHolder = (LinearLayout) rootView;

      id = R.id.rl_arrows;
      RelativeLayout rlArrows = (RelativeLayout) rootView.findViewById(id);
      if (rlArrows == null) {
        break missingId;
      }

      id = R.id.tv_counter;
      TextView tvCounter = (TextView) rootView.findViewById(id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      TextView tvMenuName = (TextView) rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.tv_update_notif;
      TextView tvUpdateNotif = (TextView) rootView.findViewById(id);
      if (tvUpdateNotif == null) {
        break missingId;
      }

      return new ItemMenuBinding((LinearLayout) rootView, ivArrowDown, ivArrowUp, ivMenuImage,
          llMenuTitle, llViewHolder, rlArrows, tvCounter, tvMenuName, tvUpdateNotif);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
