package com.lanletia.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.StandInBase;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.Backend;

/** What the tests of this issue share: the drawer, rows by their text, the app's started intents. */
public abstract class ContentTestBase extends StandInBase {

    /**
     * waitFor with the clock running: what Picasso loads reaches the view after its dispatcher's
     * batch delay, which passes on the emulated clock only.
     */
    static void waitForImage(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Opens the drawer as a swipe does and waits for the menu it builds (the language entry comes last). */
    static RecyclerView openDrawer(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView menus = main.findViewById(R.id.rv_menus);
        waitFor("the drawer menu", () -> menus.getVisibility() == View.VISIBLE && find(menus, main.getString(R.string.language)) != null);
        return menus;
    }

    /** The view of a list that shows the text, once the list is laid out; null if none does. */
    static View find(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) return row;
        }
        return null;
    }

    static View row(RecyclerView list, String text) {
        View[] row = new View[1];
        waitFor("a row showing " + text, () -> (row[0] = find(list, text)) != null);
        return row[0];
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The fragment MainActivity shows, once its view exists. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.getView() != null && !f.isHidden();
        });
        assertEquals(type.getName(), main._fragmentManager.getCurrentFragment());
        return (T) main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** Forgets what the app started so far. */
    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** The next intent the app started. */
    static Intent started(String what) {
        Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Pulls a list down as the user does: SwipeRefreshLayout hands the gesture to its listener. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A request straight to the backend stand-in, as another client of the servers would make it. */
    static void post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Points the app at a second stand-in whose seed data is the usual one with one file replaced
     * (e.g. the server has no about menus); the caller stops it, and the usual one is used again.
     */
    static Backend otherBackend(String seedFile, String content) {
        try {
            Path dir = Files.createTempDirectory("standin-data");
            Path seed = Paths.get(System.getProperty(Backend.DATA_PROPERTY, "stubs/standin/data"));
            try (Stream<Path> files = Files.walk(seed)) {
                for (Path from : (Iterable<Path>) files::iterator) {
                    Path to = dir.resolve(seed.relativize(from).toString());
                    if (Files.isDirectory(from)) Files.createDirectories(to);
                    else Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            Files.write(dir.resolve(seedFile), content.getBytes(StandardCharsets.UTF_8));
            Backend other = new Backend(dir.toFile());
            System.setProperty(AppController.BACKEND_PROPERTY, other.start(0));
            return other;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void stop(Backend other) {
        other.stop();
        System.setProperty(AppController.BACKEND_PROPERTY, backend.url());
    }
}
