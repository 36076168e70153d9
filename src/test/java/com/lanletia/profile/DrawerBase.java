package com.lanletia.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.StandInBase;
import com.lanletia.helpers.PreferenceHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Locale;

import standin.Backend;

/** The drawer's screens of issue 10: opened from MainActivity's drawer after a first launch. */
public abstract class DrawerBase extends StandInBase {

    private Locale locale;

    @Before
    public void appAsInstalled() {
        locale = Locale.getDefault();
        // PreferenceHelper keeps the preferences of the first test's application: start empty.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).clearPrefs();
        // Android creates the manifest's providers as the app starts, Robolectric only when asked:
        // Picasso.get() needs its provider (the drawer's icons).
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void leaveNoTrace() {
        // For the next test classes, which share these statics.
        Locale.setDefault(locale);
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).clearPrefs();
    }

    /** Opens the drawer and taps the entry with this title, once the drawer has loaded it. */
    static void openMenu(MainActivity main, String title) {
        tapMenu(main, title, true);
    }

    /** Whether the drawer, opened and loaded to its last entry (Language), has an entry with this title. */
    static boolean menuHas(MainActivity main, String title) {
        return tapMenu(main, title, false);
    }

    private static boolean tapMenu(MainActivity main, String title, boolean tap) {
        // The drawer's slide animation doesn't run under Robolectric: it opens without it.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView menus = main.findViewById(R.id.rv_menus);
        String last = main.getString(R.string.language);
        View[] found = new View[1];
        waitFor("the drawer's entries", () -> {
            if (menus.getVisibility() != View.VISIBLE) return false;
            boolean loaded = false;
            for (int pos = 0; pos < menus.getAdapter().getItemCount(); pos++) {
                View row = itemAt(menus, pos);
                TextView name = row.findViewById(R.id.tv_menu_name);
                if (name == null) continue;
                if (title.contentEquals(name.getText())) found[0] = row.findViewById(R.id.ll_menu_title);
                loaded |= last.contentEquals(name.getText());
            }
            return loaded;
        });
        if (tap && found[0] != null) {
            found[0].performClick();
        }
        return found[0] != null;
    }

    /** Launches the activity the app started, as Android would, and hands back its controller. */
    static <T extends Activity> ActivityController<T> launched(Class<T> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(screen, found[0]).setup();
    }

    /** The showing dialog that holds this view. */
    static Dialog dialogWith(int viewId) {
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
        backend.stop();
        backend = new Backend();
        try {
            System.setProperty(AppController.BACKEND_PROPERTY, backend.start(0));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
