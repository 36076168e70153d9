/*
 * Binds the item_sub_menu layout to an image, a nested LinearLayout and two text fields, one a
 * counter and one a name. inflate builds the layout and passes its root to bind. bind finds the
 * four children by id in order and throws a NullPointerException naming the first one missing. The
 * root must be a LinearLayout and is kept apart from llSubMenu, which is looked up as a child.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemSubMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSubMenuImage;

  @NonNull
  public final LinearLayout llSubMenu;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvSubMenuName;

  private ItemSubMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSubMenuImage,
      @NonNull LinearLayout llSubMenu, @NonNull TextView tvCounter,
      @NonNull TextView tvSubMenuName) {
    this.rootView = rootView;
    this.ivSubMenuImage = ivSubMenuImage;
    this.llSubMenu = llSubMenu;
    this.tvCounter = tvCounter;
    this.tvSubMenuName = tvSubMenuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent supplies layout params only; attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubMenuBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. With ivSubMenuImage found but ll_sub_menu absent, the error
    // names ll_sub_menu and the later ids are never searched.
    missingId: {
      id = R.id.iv_sub_menu_image;
      ImageView ivSubMenuImage = (ImageView) rootView.findViewById(id);
      if (ivSubMenuImage == null) {
        break missingId;
      }

      id = R.id.ll_sub_menu;
      LinearLayout llSubMenu = (LinearLayout) rootView.findViewById(id);
      if (llSubMenu == null) {
        break missingId;
      }

      // tv_counter is also bound by ItemMenuBinding, but each binding searches only inside its own
      // root, so the shared id does not clash.
      id = R.id.tv_counter;
      TextView tvCounter = (TextView) rootView.findViewById(id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tv_sub_menu_name;
      TextView tvSubMenuName = (TextView) rootView.findViewById(id);
      if (tvSubMenuName == null) {
        break missingId;
      }

      return new ItemSubMenuBinding((LinearLayout) rootView, ivSubMenuImage, llSubMenu, tvCounter,
          tvSubMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
