package com.lanletia.onboarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.SplashActivity;
import com.lanletia.StandInBase;
import com.lanletia.models.User;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

/** A fresh stand-in store for each test, a signed-in user, the drawer, dialogs and started screens. */
public abstract class IssueBase extends StandInBase {

    private static final List<Backend> earlier = new ArrayList<>();

    @Before
    public void freshStart() throws Exception {
        useBackend(new Backend());
    }

    /** The last test's requests still in flight finish against their own backend. */
    static void useBackend(Backend next) throws Exception {
        earlier.add(backend);
        backend = next;
        System.setProperty(AppController.BACKEND_PROPERTY, backend.start(0));
    }

    @AfterClass
    public static void stopEarlier() {
        for (Backend old : earlier) old.stop();
        earlier.clear();
    }

    /** A new user who then gave their e-mail in the profile, back at the app's start. */
    static MainActivity returningUser(String email) {
        firstLaunch(screen -> { });
        return withEmail(email);
    }

    /** The user gives their e-mail in the profile and starts the app again. */
    static MainActivity withEmail(String email) {
        User user = AppController.getInstance().getDBAccess().getUser();
        backend.store().member(user.userID).addProperty("email", email);
        AppController.getInstance().getDBAccess().updateUser(user.userID, user.firstName, user.lastName, email, user.phone);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return follow(MainActivity.class);
    }

    /** Opens the drawer, waits for its menu to be complete and clicks the entry; returns the entries seen. */
    static List<String> clickDrawerEntry(MainActivity main, String title) {
        // The drawer opens without the slide animation, which needs frames drawn.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        return clickRow(main.findViewById(R.id.rv_menus), R.id.tv_menu_name, title, R.id.ll_menu_title);
    }

    /** Clicks the row of a list whose text view shows the title, once the list shows it; returns the texts seen. */
    static List<String> clickRow(RecyclerView list, int textId, String title, int clickId) {
        View[] row = new View[1];
        List<String> seen = new ArrayList<>();
        waitFor("the row " + title, () -> {
            if (list.getVisibility() != View.VISIBLE) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            seen.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(textId);
                if (name != null) seen.add(name.getText().toString());
                if (name != null && title.contentEquals(name.getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(clickId).performClick();
        return seen;
    }

    /** The fragment a nav host shows now. */
    static Fragment shown(FragmentActivity activity, int navHostId) {
        return activity.getSupportFragmentManager().findFragmentById(navHostId).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The message of the dialog on top, which is then closed with OK. */
    static String answerDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Like follow(...), keeping the controller to pause and resume the screen. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(screen, found[0]).setup();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
