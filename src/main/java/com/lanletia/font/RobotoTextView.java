/*
 * A plain AppCompatTextView subclass whose three constructors only pass their arguments on, so
 * inflating it from XML behaves exactly like AppCompatTextView.
 */
package com.lanletia.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the wizard and dashboard layouts. Roboto is the platform's default sans-serif, so
 * no typeface is loaded and the XML text style applies unchanged.
 */
public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {
        super(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
