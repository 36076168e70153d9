/*
 * Gives typed access to the item_ts_manager card layout and its seven text views, so callers can
 * read and set them without repeated lookups. Either inflate overload inflates the layout and ends
 * in bind, or a caller can pass an already inflated view straight to bind. bind looks up each text
 * view by ID in a fixed order and builds an instance only when all of them are found; otherwise it
 * throws with the resource name of the first ID that was missing. Every field is final, so one
 * instance stays tied to one view tree for its whole life.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemTsManagerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * parent is the root itself, cast to CardView in bind, so it is the same object getRoot returns;
   * it is public while rootView stays private.
   */
  @NonNull
  public final CardView parent;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalHour;

  @NonNull
  public final TextView tvWorkerEmail;

  @NonNull
  public final TextView tvWorkerName;

  private ItemTsManagerBinding(@NonNull CardView rootView, @NonNull CardView parent,
      @NonNull TextView tvComment, @NonNull TextView tvCompanyName, @NonNull TextView tvDate,
      @NonNull TextView tvStatus, @NonNull TextView tvTotalHour,
      @NonNull TextView tvWorkerEmail, @NonNull TextView tvWorkerName) {
    this.rootView = rootView;
    this.parent = parent;
    this.tvComment = tvComment;
    this.tvCompanyName = tvCompanyName;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvTotalHour = tvTotalHour;
    this.tvWorkerEmail = tvWorkerEmail;
    this.tvWorkerName = tvWorkerName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTsManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTsManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because LayoutInflater would otherwise return parent instead of the
    // new view, and bind needs the inflated root; parent still supplies layout parameters. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_ts_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTsManagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Labeled block: each failed lookup breaks to the throw after the block, and full success
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
      // The root itself must be a CardView, otherwise a ClassCastException is thrown before any
      // child lookup.
      CardView parent = (CardView) rootView;

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_total_hour;
      TextView tvTotalHour = rootView.findViewById(id);
      if (tvTotalHour == null) {
        break missingId;
      }

      id = R.id.tv_worker_email;
      TextView tvWorkerEmail = rootView.findViewById(id);
      if (tvWorkerEmail == null) {
        break missingId;
      }

      id = R.id.tv_worker_name;
      TextView tvWorkerName = rootView.findViewById(id);
      if (tvWorkerName == null) {
        break missingId;
      }

      return new ItemTsManagerBinding((CardView) rootView, parent, tvComment, tvCompanyName, tvDate,
          tvStatus, tvTotalHour, tvWorkerEmail, tvWorkerName);
    }
    // getResourceName returns a name of the form package:type/entry; for example, a failed tv_date
    // lookup produces a message ending in id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
