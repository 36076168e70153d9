/*
 * Gives each Robolectric test a fresh app process and a freshly seeded Backend, plus helpers that
 * drive the app as a user would. freshInstall resets the app's statics and routes Rx io work and
 * Room's disk-io tasks through the counted executor. It then starts a Backend whose URL goes into
 * AppController.BACKEND_PROPERTY. uninstall waits until settled() finds no work left, stops the
 * Backend and resets the statics again. Every waiting helper goes through waitFor, which keeps
 * running the main looper while the app's requests complete on background threads.
 */
package com.lanletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.database.DBHelper;
import com.lanletia.database.room_db.RoomDb;
import com.lanletia.fragments.onboarding.OnBoardingHostActivity;
import com.lanletia.fragments.onboarding.deposit_form.DirectDepositFormActivity;
import com.lanletia.fragments.NearestOfficeActivity;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.network.RetrofitClient;
import com.lanletia.timesheet.TimeSheetActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;

import standin.Backend;

/** Runs the app under Robolectric against the backend stand-in of stubs/standin. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInBase {

    /**
     * The Backend the app currently talks to; useBackend replaces it and tests read its store to
     * see what the app sent. It is static so the static helpers and uninstall reach it, and it
     * keeps the previous test's instance until the next useBackend.
     */
    protected static Backend backend;

    /** Threads for Rx's io scheduler and Room's queries, their tasks counted: see settled(). */
    private static final AtomicInteger backgroundTasks = new AtomicInteger();
    /**
     * A cached pool starts a thread whenever none is free, so a counted task is never queued
     * behind another; daemon threads don't keep the JVM alive after the tests end.
     */
    private static final ExecutorService backgroundThreads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "app-background");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The count goes up before the task is handed over, so settled() can't see zero between
     * submission and the thread starting; the decrement sits in finally so a task that throws
     * still counts down.
     */
    protected static final Executor counted = task -> {
        backgroundTasks.incrementAndGet();
        backgroundThreads.execute(() -> {
            try {
                task.run();
            } finally {
                backgroundTasks.decrementAndGet();
            }
        });
    };
    /**
     * Rx Scheduler over the counted executor, installed as the io scheduler by freshInstall.
     */
    private static final Scheduler countedIo = Schedulers.from(counted);

    /**
     * Each test is a new install in a new process (see newProcess), against a stand-in freshly
     * seeded; the app's Rx io work and Room queries run on counted threads, so the test's end can
     * wait for them.
     */
    @Before
    public void freshInstall() {
        // Reset first as well, so statics left by an earlier test class, or by a test that died
        // before uninstall, don't leak in.
        newProcess();
        // Every Schedulers.io() the app asks for now gets countedIo; otherwise io work would run
        // on Rx's own threads, which settled() can't see.
        RxJavaPlugins.setIoSchedulerHandler(io -> countedIo);
        // Only the disk-io method is overridden, so posting to the main thread keeps the default
        // behaviour while Room's queries become counted tasks.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable task) {
                counted.execute(task);
            }
        });
        // backend still holds the previous test's instance, so useBackend first waits for
        // settled() and calls stop on it before starting this one.
        useBackend(new Backend());
    }

    /**
     * The app's work still running when the test ends (requests, AsyncTasks, Rx and Room tasks)
     * finishes in this test: left running, it would answer into the next test's app through the
     * statics they share (AsyncTask's and Retrofit's main-thread handlers, the preferences...).
     */
    @After
    public void uninstall() {
        // Waited on before stop, so calls still in flight get their answers instead of failing on
        // a closed connection.
        waitFor("the app's work in progress", StandInBase::settled);
        backend.stop();
        // Reset again so the next test finds neither this test's open Room database nor its
        // preferences.
        newProcess();
    }

    /**
     * The app's statics as a new process has them: Robolectric makes a new Application for each
     * test but keeps the classes, so the singletons (preferences, databases, Retrofit clients), the
     * activities' instances and AppController's visible flag start over here.
     */
    private static void newProcess() {
        // All three cached statics go together, so no preferences object or editor from the
        // previous Application survives.
        for (String name : new String[]{"instance", "preferences", "editor"}) {
            ReflectionHelpers.setStaticField(PreferenceHelper.class, name, null);
        }
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
        // The reflective read is null when no test has opened the database yet; otherwise the
        // database is closed before the reference is dropped, releasing its files.
        RoomDb room = ReflectionHelpers.getStaticField(RoomDb.class, "INSTANCE");
        if (room != null) {
            room.close();
            ReflectionHelpers.setStaticField(RoomDb.class, "INSTANCE", null);
        }
        // Activities get their ViewModels from this factory, which keeps the first Application it is
        // given: the time sheet's Room database would stay in the first test's data directory.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Both request singletons are dropped so the next request builds them anew instead of
        // reusing the previous test's.
        ReflectionHelpers.setStaticField(RetrofitRequest.class, "instance", null);
        ReflectionHelpers.setStaticField(RetrofitClient.class, "retrofit", null);
        // AppController keeps its own helper reference, refreshed here after the statics were
        // cleared, so it belongs to the new Application.
        AppController.getInstance().preferenceHelper = PreferenceHelper.getInstance(AppController.getInstance());
        ReflectionHelpers.setStaticField(AppController.class, "activityVisible", false);
        ReflectionHelpers.setStaticField(MainActivity.class, "_instance", null);
        TimeSheetActivity._instance = null;
        OnBoardingHostActivity._instance = null;
        ReflectionHelpers.setStaticField(DirectDepositFormActivity.class, "_instance", null);
        // These flags and PREVIOUS_TAG are plain statics the app changes as it runs; they go back
        // to true and "job_list".
        BasicUtils.isID = BasicUtils.isTitle = BasicUtils.isCity = BasicUtils.isState = BasicUtils.isDesc = true;
        MainActivity.PREVIOUS_TAG = "job_list";
        // Forgets the dialogs shown so far, so getLatestDialog in the next test sees only that
        // test's own dialogs.
        ShadowDialog.reset();
    }

    /**
     * Nothing of the app runs on another thread and the main looper has nothing due: Room's writes
     * queued so far are done, no Rx io or Room query task, AsyncTask or HTTP call is running.
     */
    private static boolean settled() {
        try {
            // Blocks until an empty task submitted now has run, which is how this waits on the
            // writes queued before it.
            RoomDb.databaseWriteExecutor.submit(() -> { }).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        }
        // SerialExecutor keeps the running task in mActive and the waiting ones in mTasks; its
        // methods synchronize on the executor itself, so holding that lock reads both as one
        // consistent state.
        Object serial = AsyncTask.SERIAL_EXECUTOR;
        boolean asyncTasksDone;
        synchronized (serial) {
            asyncTasksDone = ReflectionHelpers.getField(serial, "mActive") == null
                    && ((ArrayDeque<?>) ReflectionHelpers.getField(serial, "mTasks")).isEmpty();
        }
        // OkHttp's dispatcher counts running and queued calls separately; both must be zero, since
        // a queued call is still to come.
        Dispatcher http = AppController.getInstance().getMyHttpClient().dispatcher();
        // All four must hold at the same check; a background task that finishes can post to the
        // main looper, which is why the looper's idleness is part of the condition.
        return backgroundTasks.get() == 0 && asyncTasksDone && http.runningCallsCount() + http.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * Points the app at this stand-in from now on. The one before is stopped once the app's
     * requests to it are answered.
     */
    public static void useBackend(Backend next) {
        // Null only on the first call in the JVM; otherwise the app may still be talking to the
        // old Backend, so its calls finish before it is stopped.
        if (backend != null) {
            waitFor("the requests to the stand-in", StandInBase::settled);
            backend.stop();
        }
        backend = next;
        try {
            // start(0) hands back the URL for the app, which goes into the system property named
            // by AppController.BACKEND_PROPERTY and so applies to requests made from now on.
            System.setProperty(AppController.BACKEND_PROPERTY, next.start(0));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A stand-in (not started) whose seed data is the usual one with one file's content replaced. */
    public static Backend seededWith(String seedFile, String content) {
        try {
            // A new temporary directory for every call, so two tests replacing the same file never
            // share data.
            Path dir = Files.createTempDirectory("standin-data");
            // Backend.DATA_PROPERTY can name another seed directory; the default path is relative
            // to the working directory.
            Path seed = Paths.get(System.getProperty(Backend.DATA_PROPERTY, "stubs/standin/data"));
            try (Stream<Path> files = Files.walk(seed)) {
                // Files.walk yields the root first and each directory before its contents, so
                // createDirectories always runs before a copy into it; the root itself maps to
                // dir.
                for (Path from : (Iterable<Path>) files::iterator) {
                    // Resolving the relative path as a String keeps this working even when the
                    // seed and the temporary directory live on different file systems.
                    Path to = dir.resolve(seed.relativize(from).toString());
                    if (Files.isDirectory(from)) Files.createDirectories(to);
                    else Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // Written after the copy so it overwrites the seeded file; a seedFile absent from the
            // seed is created, but its parent directory must already exist.
            Files.write(dir.resolve(seedFile), content.getBytes(StandardCharsets.UTF_8));
            // Not started here; passing it to useBackend starts it and points the app at it.
            return new Backend(dir.toFile());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Android creates the manifest's providers as the app starts; Robolectric only when asked. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanletia.com.squareup.picasso");
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds from the call and is checked only after the condition, so a
        // condition that holds on the last pass still succeeds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs everything due on the main looper first, so results that background threads
            // posted there are delivered before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here on timeout.
                fail("timed out waiting for " + what);
            }
            try {
                // Sleeps briefly between passes, leaving background threads time to progress
                // instead of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start the given activity and hands back its Intent (others started meanwhile are dropped). */
    public static Intent started(Class<? extends Activity> screen) {
        // One-element array so the lambda can hand the Intent it finds back out.
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            Intent next;
            // Consumes every Intent queued so far; those for other activities are printed and
            // dropped, and a later call can't see them.
            while ((next = nextStarted()) != null) {
                // An Intent without a component, such as an implicit one, never matches; a match
                // is by the activity's full class name.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
                System.out.println("started, not followed: " + next);
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the app to start the given activity and launches it as Android would; the controller pauses and resumes it. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        // setup takes the activity through create, start, resume and visible, using the Intent the
        // app actually sent.
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    /** Waits for the app to start the given activity and launches it as Android would. */
    public static <T extends Activity> T follow(Class<T> screen) {
        return launch(screen).get();
    }

    /** The next Intent the app started, or null. */
    public static Intent nextStarted() {
        // Robolectric keeps the Intents of activities the application started, oldest first; each
        // call removes and returns one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Forgets the activities the app started so far. */
    public static void drainStarted() {
        // After this, started() waits for a new start instead of finding an old one.
        while (nextStarted() != null) {
            // skip
        }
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
        // The splash is built directly because nothing starts it; every later screen is followed
        // from the Intent the previous one sends.
        onScreen.accept(Robolectric.buildActivity(SplashActivity.class).setup().get());

        WizardActivity wizard = follow(WizardActivity.class);
        onScreen.accept(wizard);
        // One Next button is tapped three times, once per wizard page; the last tap leads on to
        // NearestOfficeActivity, which follow waits for.
        TextView next = wizard.findViewById(R.id.activity_wizard_universal_next);
        next.performClick();
        next.performClick();
        next.performClick();

        NearestOfficeActivity offices = follow(NearestOfficeActivity.class);
        // Taking the row before onScreen means the office list has loaded when the caller sees the
        // screen.
        View row = itemAt(offices.findViewById(R.id.rv_location), 0);
        onScreen.accept(offices);
        row.findViewById(R.id.checkb).performClick();
        // the office screen's progress dialog comes before the question
        waitFor("the state question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_no) != null);
        // onlyMyState picks the dialog's yes or no button.
        ShadowDialog.getLatestDialog().findViewById(onlyMyState ? R.id.tv_yes : R.id.tv_no).performClick();

        MainActivity main = follow(MainActivity.class);
        onScreen.accept(main);
        return main;
    }

    /** The item view at a position of a RecyclerView, once it is laid out. */
    public static View itemAt(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            // Measured and laid out on every pass because Robolectric draws nothing; only
            // positions that fit in 1080 by 4000 pixels ever get a view holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait, since the holder found inside the lambda can't be
        // returned from it.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Opens MainActivity's drawer (without its slide, which needs frames drawn) and waits for its
     * menu, which the opening rebuilds: complete once Language, its last entry, shows. Hands back
     * the titles of the entries and sub-entries shown.
     */
    public static List<String> openDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView menus = main.findViewById(R.id.rv_menus);
        List<String> titles = new ArrayList<>();
        // drawerTitles refills the same list on every try, so after the wait it holds the last,
        // complete pass.
        waitFor("the drawer's entries", () -> menus.getVisibility() == View.VISIBLE
                && drawerTitles(menus, titles).contains(main.getString(R.string.language)));
        return titles;
    }

    /** Opens the drawer and taps its entry or sub-entry (of an expanded entry) with this title; hands back the titles shown. */
    public static List<String> clickDrawerEntry(MainActivity main, String title) {
        List<String> titles = openDrawer(main);
        RecyclerView menus = main.findViewById(R.id.rv_menus);
        for (int i = 0; i < menus.getChildCount(); i++) {
            View row = menus.getChildAt(i);
            // Each pair is the TextView that holds the title and the view that takes the click:
            // ll_menu_title for entries, ll_sub_menu for sub-entries.
            for (int[] ids : new int[][]{{R.id.tv_menu_name, R.id.ll_menu_title}, {R.id.tv_sub_menu_name, R.id.ll_sub_menu}}) {
                TextView name = row.findViewById(ids[0]);
                // contentEquals compares against the text as a CharSequence, so styled text still
                // matches.
                if (name != null && title.contentEquals(name.getText())) {
                    row.findViewById(ids[1]).performClick();
                    return titles;
                }
            }
        }
        throw new AssertionError("no drawer entry " + title + " in " + titles);
    }

    /** The titles the drawer's rows show, the list laid out whole. */
    private static List<String> drawerTitles(RecyclerView menus, List<String> titles) {
        // 6000 pixels, taller than itemAt's, so every row of the menu is bound and its title
        // counted.
        menus.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 1080, 6000);
        // Cleared so a retry doesn't keep titles from the pass before.
        titles.clear();
        for (int i = 0; i < menus.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_menu_name, R.id.tv_sub_menu_name}) {
                TextView name = menus.getChildAt(i).findViewById(id);
                if (name != null) titles.add(name.getText().toString());
            }
        }
        return titles;
    }

    /** The fragment MainActivity shows, once it is on screen as the one its fragment manager switched to. */
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            // Fragments are looked up by their class name as tag; isVisible requires the fragment
            // added, its view attached and not hidden.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(type.getName());
            return shown != null && shown.isVisible();
        });
        // The app's own fragment manager must agree on the current fragment, so a fragment left
        // visible from earlier doesn't pass.
        assertEquals(type.getName(), MainActivity._fragmentManager.getCurrentFragment());
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** The text of a TextView under the parent. */
    public static String text(View parent, int id) {
        // The cast is unchecked: a missing id gives a NullPointerException, a view that isn't a
        // TextView a ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
