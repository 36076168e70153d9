/*
 * Helpers shared by tests that need a user with an e-mail, the screen a nav host shows, and the
 * app's alert dialogs. returningUser runs a first launch and then withEmail, which writes the
 * e-mail both to the server's member record and to the local user before starting the app again
 * from SplashActivity. answerDialog reads and dismisses whatever alert is on top, so a test can
 * check each message in turn.
 */
package com.lanletia.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.SplashActivity;
import com.lanletia.StandInBase;
import com.lanletia.models.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A signed-in user, the screens of a nav host and the app's dialogs. */
public abstract class SignedInBase extends StandInBase {

    /** A new user who then gave their e-mail in the profile, back at the app's start. */
    static MainActivity returningUser(String email) {
        // The empty callback leaves the first-launch screens unchanged.
        firstLaunch(screen -> { });
        return withEmail(email);
    }

    /** The user gives their e-mail in the profile and starts the app again. */
    static MainActivity withEmail(String email) {
        User user = AppController.getInstance().getDBAccess().getUser();
        // The server's record gets the e-mail too, so what the app reloads agrees with the local
        // user.
        backend.store().member(user.userID).addProperty("email", email);
        AppController.getInstance().getDBAccess().updateUser(user.userID, user.firstName, user.lastName, email, user.phone);
        // A fresh SplashActivity restarts the app with the updated user; follow then returns the
        // MainActivity it opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(MainActivity.class);
    }

    /** The fragment a nav host shows now. */
    static Fragment shown(FragmentActivity activity, int navHostId) {
        // The nav host's child manager holds the current destination as its primary navigation
        // fragment.
        return activity.getSupportFragmentManager().findFragmentById(navHostId).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The message of the dialog on top, which is then closed with OK. */
    static String answerDialog() {
        // Waits until the latest dialog is an AlertDialog and is still showing, so a dialog
        // already dismissed is never read.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posts, such as finishing the activity, before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
