package com.lanletia.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.StandInBase;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the content tests share: images, the app's started intents, pulls to refresh, requests of other clients. */
public abstract class ContentTestBase extends StandInBase {

    /**
     * waitFor with the clock running: what Picasso loads reaches the view after its dispatcher's
     * batch delay, which passes on the emulated clock only.
     */
    static void waitForImage(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll moves the main looper's clock on by 100 ms, so emulated time keeps
            // advancing until the condition holds or waitFor gives up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The next intent the app started. */
    static Intent started(String what) {
        // A one-element array lets the lambda keep the intent it polled. Each poll consumes one
        // started intent.
        Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Pulls a list down as the user does: SwipeRefreshLayout hands the gesture to its listener. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // The listener field is private, so reflection reads it, and onRefresh is called
            // directly since no touch gesture runs. Setting refreshing first lets callers wait for
            // it to turn false.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Checked failures become AssertionError, so callers need no throws clause.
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
}
