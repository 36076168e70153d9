/*
 * Binds the message dialog layout, whose root is a RelativeLayout, to typed references: one
 * Button, a FrameLayout, a LinearLayout and two TextViews. inflate creates R.layout.dialog_message
 * and hands the root to bind. bind resolves each id in turn and builds the instance only when all
 * five are present, so its public fields are never null.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final FrameLayout eventMessageContainer;

  @NonNull
  public final LinearLayout mainButtonsContainer;

  @NonNull
  public final TextView tvDialogMessageContent;

  @NonNull
  public final TextView tvDialogMessageTitle;

  private DialogMessageBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull FrameLayout eventMessageContainer, @NonNull LinearLayout mainButtonsContainer,
      @NonNull TextView tvDialogMessageContent, @NonNull TextView tvDialogMessageTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.eventMessageContainer = eventMessageContainer;
    this.mainButtonsContainer = mainButtonsContainer;
    this.tvDialogMessageContent = tvDialogMessageContent;
    this.tvDialogMessageTitle = tvDialogMessageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so root is always the layout's own
    // RelativeLayout. When attaching, parent has to be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing id, and the id variable carries it to the error path
    // below. A layout lacking both btn_ok and tv_dialog_message_title therefore reports only
    // btn_ok.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.event_message_container;
      // findViewById is generic, so the result is cast to FrameLayout at this assignment. A view
      // with this id but of another type throws ClassCastException instead of breaking to the
      // missing-view path.
      FrameLayout eventMessageContainer = rootView.findViewById(id);
      if (eventMessageContainer == null) {
        break missingId;
      }

      id = R.id.main_buttons_container;
      LinearLayout mainButtonsContainer = rootView.findViewById(id);
      if (mainButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_content;
      TextView tvDialogMessageContent = rootView.findViewById(id);
      if (tvDialogMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message_title;
      TextView tvDialogMessageTitle = rootView.findViewById(id);
      if (tvDialogMessageTitle == null) {
        break missingId;
      }

      // All five children were found at this point; the only remaining failure is the root not
      // being a RelativeLayout.
      return new DialogMessageBinding((RelativeLayout) rootView, btnOk, eventMessageContainer,
          mainButtonsContainer, tvDialogMessageContent, tvDialogMessageTitle);
    }
    // Reached only through a break, so id is always one of the five ids tried above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
