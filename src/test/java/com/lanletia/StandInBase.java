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

import com.lanletia.database.DBHelper;
import com.lanletia.fragments.NearestOfficeActivity;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.network.RetrofitClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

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
     * Each test is a new install in a new process: the app's singletons (preferences, database
     * helper, Retrofit clients) and AppController's visible flag, which Robolectric keeps between
     * tests, start over, and are left so for the tests that follow.
     */
    @Before
    @After
    public void freshInstall() {
        for (String name : new String[]{"instance", "preferences", "editor"}) {
            ReflectionHelpers.setStaticField(PreferenceHelper.class, name, null);
        }
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(RetrofitRequest.class, "instance", null);
        ReflectionHelpers.setStaticField(RetrofitClient.class, "retrofit", null);
        AppController.getInstance().preferenceHelper = PreferenceHelper.getInstance(AppController.getInstance());
        ReflectionHelpers.setStaticField(AppController.class, "activityVisible", false);
        BasicUtils.isID = BasicUtils.isTitle = BasicUtils.isCity = BasicUtils.isState = BasicUtils.isDesc = true;
        MainActivity.PREVIOUS_TAG = "job_list";
        ShadowDialog.reset();
    }

    /** Android creates the manifest's providers as the app starts; Robolectric only when asked. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanletia.com.squareup.picasso");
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
        return firstLaunch(false, onScreen);
    }

    /** The same, answering the office's "only jobs in my state" question as given. */
    public static MainActivity firstLaunch(boolean onlyMyState, Consumer<Activity> onScreen) {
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
        // the office screen's progress dialog comes before the question
        waitFor("the state question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_no) != null);
        ShadowDialog.getLatestDialog().findViewById(onlyMyState ? R.id.tv_yes : R.id.tv_no).performClick();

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
