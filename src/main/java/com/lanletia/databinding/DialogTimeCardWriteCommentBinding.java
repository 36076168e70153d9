/*
 * Binds the time card comment dialog: a save Button, an EditText and a cancel TextView under a
 * LinearLayout root. inflate builds R.layout.dialog_time_card_write_comment and bind looks up the
 * three children by id. The private constructor runs only once every lookup has succeeded, so no
 * field is ever null.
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

import com.lanletia.R;

public final class DialogTimeCardWriteCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final TextView tvCancel;

  private DialogTimeCardWriteCommentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull EditText etComment, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etComment = etComment;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeCardWriteCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeCardWriteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root is the layout's LinearLayout and not the parent.
    // Attaching, if asked for, follows by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_time_card_write_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeCardWriteCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run btn_save, et_comment, tv_cancel, and the first null one ends the block with id
    // pointing at it.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_comment;
      // The assignment casts the found view to EditText. A same-id view of another type throws
      // ClassCastException here rather than being reported as missing.
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogTimeCardWriteCommentBinding((LinearLayout) rootView, btnSave, etComment,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
