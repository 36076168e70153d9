package com.lanletia.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.messages.MessagesFragment;

import org.junit.Test;

import java.util.TimeZone;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends ContentTestBase {

    @Test
    public void theDrawersMessagesShowTheUsersMessagesNewestFirstAndAPullReloadsThem() {
        // The default time zone is switched away from UTC for the test and restored in finally, so
        // relative dates are checked under an offset and other tests see the old zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        try {
            MainActivity main = firstLaunch(screen -> { });
            clickDrawerEntry(main, "Messages");

            View screen = shown(main, MessagesFragment.class).getView();
            RecyclerView list = screen.findViewById(R.id.rv_messages);
            // The wait is on the item count because messages load after the screen shows.
            waitFor("the messages", () -> list.getAdapter().getItemCount() == 2);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.tv_no_messages).getVisibility());
            View newest = itemAt(list, 0);
            assertEquals("Our offices close at noon on November 26 and stay closed on November 27.", text(newest, R.id.tv_message));
            // The seeded messages are dated in the past, so only the suffix of the relative date
            // is stable.
            assertTrue(text(newest, R.id.tv_date).endsWith("ago"));
            assertEquals("Welcome to Example Staffing! Set up job alerts to hear about new jobs first.", text(itemAt(list, 1), R.id.tv_message));

            // the user gives the server an e-mail address and applies from another device: the
            // messages for that address and the application's come with the next pull
            String userId = AppController.getInstance().getDBAccess().getUser().userID;
            post("/app/updatemember/" + userId, "{\"email\": \"worker@example.com\"}");
            post("/v2/mail/send", "{\"company_id\": \"resource1\", \"user_id\": \"" + userId + "\", \"first_name\": \"Sam\", "
                    + "\"email\": \"worker@example.com\", \"job_id\": \"J1001\"}");
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
            pullToRefresh(swipe);
            // pullToRefresh left the layout refreshing, so the reload is done once refreshing
            // turns off.
            waitFor("the reloaded messages", () -> !swipe.isRefreshing());
            assertEquals(5, list.getAdapter().getItemCount());
            newest = itemAt(list, 0);
            assertEquals("We received your application for Forklift Operator (REF-1001). A recruiter will contact you soon.",
                    text(newest, R.id.tv_message));
            // sent a moment ago in UTC, whatever the device's time zone
            assertEquals("just now", text(newest, R.id.tv_date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void messagesWithoutATextAreLeftOutAndAFailedLoadShowsTheEmptyState() {
        useBackend(seededWith("messages.json", "{\"messages\": [{\"_id\": \"msg-001\", \"to\": \"all\", "
                + "\"title\": \"Survey\", \"created_at\": \"2025-11-20T15:00:00.000Z\"}]}"));
        MainActivity main = firstLaunch(screen -> { });
        clickDrawerEntry(main, "Messages");
        View screen = shown(main, MessagesFragment.class).getView();
        View empty = screen.findViewById(R.id.tv_no_messages);
        RecyclerView list = screen.findViewById(R.id.rv_messages);
        waitFor("the empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());

        // With the server stopped, the reload's request cannot connect.
        backend.stop();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        pullToRefresh(swipe);
        waitFor("the failed reload", () -> !swipe.isRefreshing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
