package com.lanletia.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.StandInBase;
import com.lanletia.models.User;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class TimeSheetTest extends StandInBase {

    /** From the first launch, the profile e-mail set as My Profile stores it, to the Timesheet drawer entry. */
    static TimeSheetActivity openTimesheet(String email, boolean verified) {
        // As Android does at start from picasso's manifest (Robolectric installs no providers).
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = firstLaunch(screen -> { });
        User user = AppController.getInstance().getDBAccess().getUser();
        AppController.getInstance().getDBAccess().updateUser(user.userID, "Pat", "Lee", email, "5125550100");
        JsonObject member = backend.store().member(user.userID);
        member.addProperty("email", email);
        member.addProperty("verified", verified);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView menus = main.findViewById(R.id.rv_menus);
        View[] entry = new View[1];
        waitFor("the Timesheet entry", () -> {
            for (int i = 0; menus.getAdapter() != null && i < menus.getAdapter().getItemCount(); i++) {
                View row = itemAt(menus, i);
                TextView title = row.findViewById(R.id.tv_menu_name);
                if (title != null && main.getString(R.string.timesheet).equals(title.getText().toString())) {
                    entry[0] = row;
                    return true;
                }
            }
            return false;
        });
        entry[0].findViewById(R.id.ll_menu_title).performClick();
        return follow(TimeSheetActivity.class);
    }

    static Fragment screen(TimeSheetActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_time_sheet);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void workerSeesTheirTimeSheets() {
        ShadowLog.stream = System.out;
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        RecyclerView list = screen(activity).getView().findViewById(R.id.rv_time_sheet);
        waitFor("the time sheets", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
