package com.lanletia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.fragments.NearestOfficeActivity;
import com.lanletia.helpers.PreferenceHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.Backend;

/** Runs the app under Robolectric against the backend stand-in of stubs/standin. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInBase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend();
        System.setProperty(AppController.BACKEND_PROPERTY, backend.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty(AppController.BACKEND_PROPERTY);
    }

    /**
     * Robolectric makes a new application for each test but keeps the classes, so the app's
     * process-wide singletons would hand a test the last test's preferences, database and Retrofit
     * clients (a second first launch then finds the first one's user): they start afresh here.
     * Robolectric does not create the manifest's content providers either: Picasso takes its
     * context from its own.
     */
    @Before
    public void startProcessAfresh() throws ReflectiveOperationException {
        String[][] singletons = {{"com.lanletia.helpers.PreferenceHelper", "instance"},
                {"com.lanletia.helpers.PreferenceHelper", "preferences"}, {"com.lanletia.helpers.PreferenceHelper", "editor"},
                {"com.lanletia.database.DBHelper", "instance"}, {"com.lanletia.helpers.RetrofitRequest", "instance"},
                {"com.lanletia.network.RetrofitClient", "retrofit"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppController.getInstance().preferenceHelper = PreferenceHelper.getInstance(AppController.getInstance());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start the given activity and launches it as Android would. */
    public static <T extends Activity> T follow(Class<T> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
                System.out.println("started, not followed: " + next);
            }
            return false;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /**
     * A first launch as a new user makes it: splash, the wizard's three pages, the first office of
     * the list (answering no to the office's state question), then the main screen.
     */
    public static MainActivity firstLaunch(Consumer<Activity> onScreen) {
        onScreen.accept(Robolectric.buildActivity(SplashActivity.class).setup().get());

        WizardActivity wizard = follow(WizardActivity.class);
        onScreen.accept(wizard);
        TextView next = wizard.findViewById(R.id.activity_wizard_universal_next);
        next.performClick();
        next.performClick();
        next.performClick();

        NearestOfficeActivity offices = follow(NearestOfficeActivity.class);
        View row = itemAt(offices.findViewById(R.id.rv_location), 0);
        onScreen.accept(offices);
        row.findViewById(R.id.checkb).performClick();
        waitFor("the state question", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();

        MainActivity main = follow(MainActivity.class);
        onScreen.accept(main);
        return main;
    }

    /** The item view at a position of a RecyclerView, once it is laid out. */
    public static View itemAt(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }
}
