/*
 * Binds the fragment_language_settings layout, whose root is a LinearLayout, to its two text
 * views. inflate passes the inflated root to bind, which either builds the binding or throws,
 * naming the first id it cannot find.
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

public final class FragmentLanguageSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvSpanish;

  private FragmentLanguageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEnglish, @NonNull TextView tvSpanish) {
    this.rootView = rootView;
    this.tvEnglish = tvEnglish;
    this.tvSpanish = tvSpanish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added to it by hand after an
   * unattached inflate.
   */
  @NonNull
  public static FragmentLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // If tv_english is present but tv_spanish is not, the break leaves id at R.id.tv_spanish and
    // the message names tv_spanish.
    missingId: {
      id = R.id.tv_english;
      TextView tvEnglish = rootView.findViewById(id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_spanish;
      TextView tvSpanish = rootView.findViewById(id);
      if (tvSpanish == null) {
        break missingId;
      }

      // The passed root must be a LinearLayout for this cast to succeed; the binding is built only
      // after both lookups return views.
      return new FragmentLanguageSettingsBinding((LinearLayout) rootView, tvEnglish, tvSpanish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
