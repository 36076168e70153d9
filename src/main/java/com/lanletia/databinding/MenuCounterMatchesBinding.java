/*
 * Binds the menu_counter_matches layout: a LinearLayout root holding one matches counter text
 * view. inflate inflates the layout and always hands the root to bind, which looks up the counter
 * by ID and throws with the ID's resource name when the counter is absent.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class MenuCounterMatchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single required child, found by the ID matches_counter.
   */
  @NonNull
  public final TextView matchesCounter;

  private MenuCounterMatchesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView matchesCounter) {
    this.rootView = rootView;
    this.matchesCounter = matchesCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCounterMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCounterMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of parent; attaching happens by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_counter_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCounterMatchesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.matches_counter;
      TextView matchesCounter = rootView.findViewById(id);
      if (matchesCounter == null) {
        break missingId;
      }

      // The cast runs only after a successful lookup, so a missing counter is reported ahead of a
      // wrong root type.
      return new MenuCounterMatchesBinding((LinearLayout) rootView, matchesCounter);
    }
    // The break above is the only way here, so the message names matches_counter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
