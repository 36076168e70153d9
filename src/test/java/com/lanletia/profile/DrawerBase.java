/*
 * Base for the drawer's screen tests: waiting for a dialog that holds a given view, reading a
 * TextView's text, and replacing the server's state so that the app's user is no longer known.
 */
package com.lanletia.profile;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lanletia.StandInBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** The drawer's profile, office, language and contact screens: opened from MainActivity's drawer after a first launch. */
public abstract class DrawerBase extends StandInBase {

    /** The showing dialog that holds this view. */
    static Dialog dialogWith(int viewId) {
        // The view's resource entry name labels the wait, and the check requires the latest dialog
        // to be showing and to contain that view.
        waitFor("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(viewId), () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** The server starts again from its seed data: it no longer knows the app's user. */
    static void forgetUsers() {
        // A new Backend starts again from seed data, so later calls meet a server that has no
        // record of this user.
        useBackend(new Backend());
    }
}
