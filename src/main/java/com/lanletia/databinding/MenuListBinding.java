/*
 * Binds the menu_list layout: a LinearLayout root holding four image views, a nested LinearLayout,
 * a progress bar, a RecyclerView and a text view. Both inflate overloads end in bind, which looks
 * up all eight children by ID in a fixed order and constructs the binding only if every lookup
 * succeeds. The first child not found stops the chain, and its ID's resource name goes into a
 * NullPointerException. Because the root is cast only at construction, a wrong root type shows up
 * only after all eight lookups pass.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class MenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFb;

  @NonNull
  public final ImageView ivIg;

  @NonNull
  public final ImageView ivLinkedIn;

  @NonNull
  public final ImageView ivTwitter;

  /**
   * Unlike the root, this LinearLayout is a separate child looked up by its own ID.
   */
  @NonNull
  public final LinearLayout llSocialMedia;

  @NonNull
  public final ProgressBar pbMenu;

  /**
   * Held as found; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMenus;

  @NonNull
  public final TextView tvCheckUs;

  private MenuListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFb,
      @NonNull ImageView ivIg, @NonNull ImageView ivLinkedIn, @NonNull ImageView ivTwitter,
      @NonNull LinearLayout llSocialMedia, @NonNull ProgressBar pbMenu,
      @NonNull RecyclerView rvMenus, @NonNull TextView tvCheckUs) {
    this.rootView = rootView;
    this.ivFb = ivFb;
    this.ivIg = ivIg;
    this.ivLinkedIn = ivLinkedIn;
    this.ivTwitter = ivTwitter;
    this.llSocialMedia = llSocialMedia;
    this.pbMenu = pbMenu;
    this.rvMenus = rvMenus;
    this.tvCheckUs = tvCheckUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the new root rather than parent. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups run in this order: iv_fb, iv_ig, iv_linked_in, iv_twitter, ll_social_media,
      // pb_menu, rv_menus, tv_check_us. For example, if only pb_menu and rv_menus are absent, the
      // message names pb_menu.
      id = R.id.iv_fb;
      ImageView ivFb = rootView.findViewById(id);
      if (ivFb == null) {
        break missingId;
      }

      id = R.id.iv_ig;
      ImageView ivIg = rootView.findViewById(id);
      if (ivIg == null) {
        break missingId;
      }

      id = R.id.iv_linked_in;
      ImageView ivLinkedIn = rootView.findViewById(id);
      if (ivLinkedIn == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView ivTwitter = rootView.findViewById(id);
      if (ivTwitter == null) {
        break missingId;
      }

      // The same findViewById call serves every child type, since the result is assigned to the
      // declared type of each variable.
      id = R.id.ll_social_media;
      LinearLayout llSocialMedia = rootView.findViewById(id);
      if (llSocialMedia == null) {
        break missingId;
      }

      id = R.id.pb_menu;
      ProgressBar pbMenu = rootView.findViewById(id);
      if (pbMenu == null) {
        break missingId;
      }

      id = R.id.rv_menus;
      RecyclerView rvMenus = rootView.findViewById(id);
      if (rvMenus == null) {
        break missingId;
      }

      id = R.id.tv_check_us;
      TextView tvCheckUs = rootView.findViewById(id);
      if (tvCheckUs == null) {
        break missingId;
      }

      // Root cast happens last; a root that is not a LinearLayout throws ClassCastException here.
      return new MenuListBinding((LinearLayout) rootView, ivFb, ivIg, ivLinkedIn, ivTwitter,
          llSocialMedia, pbMenu, rvMenus, tvCheckUs);
    }
    // id holds the ID of the lookup that broke out of the block, so the message names exactly one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
