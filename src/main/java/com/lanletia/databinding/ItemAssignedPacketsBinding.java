/*
 * Holds typed references to the views of the item_assigned_packets layout: a LinearLayout root,
 * two ImageViews and a TextView. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id and either returns a binding holding all of them or throws,
 * naming the first id it could not find. The fields are final and set once in the constructor, so
 * each binding refers to the views of a single tree.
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

public final class ItemAssignedPacketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCircle;

  /**
   * Same object as rootView; bind fills it by casting the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvPacket;

  private ItemAssignedPacketsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCircle, @NonNull LinearLayout llParent, @NonNull TextView tvPacket) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCircle = ivCircle;
    this.llParent = llParent;
    this.tvPacket = tvPacket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssignedPacketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssignedPacketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout parameters from
    // the parent. The attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_assigned_packets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssignedPacketsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the id named in
    // the error is the first missing one in lookup order. Reaching the return skips the throw
    // entirely.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = rootView.findViewById(id);
      if (ivCircle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_packet;
      TextView tvPacket = rootView.findViewById(id);
      if (tvPacket == null) {
        break missingId;
      }

      return new ItemAssignedPacketsBinding((LinearLayout) rootView, ivCheck, ivCircle, llParent,
          tvPacket);
    }
    // getResourceName turns the numeric id back into its full name, for example
    // com.lanletia:id/tv_packet, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
