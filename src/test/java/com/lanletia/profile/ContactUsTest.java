/*
 * Tests Contact Us in MainActivity's drawer: the office list, the details of the selected office,
 * and the web, call, directions and text actions, each checked through the intent it starts.
 * openContactUs waits for the list view and names builds every row through the adapter.
 * drainStarted is called after setup so that nextStarted returns only the intents of the taps that
 * follow. A location is simulated for the directions link. Permission requests are answered by
 * granting the permission and calling onRequestPermissionsResult directly. The offline test shows
 * that the list then comes from the local database alone.
 */
package com.lanletia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.ContactsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Contact Us (ContactsFragment) from MainActivity's drawer. */
public class ContactUsTest extends DrawerBase {

    static ListView openContactUs(MainActivity main) {
        clickDrawerEntry(main, main.getString(R.string.contact_us));
        // The list view exists only once the fragment is shown, so both its presence and its
        // visibility are waited for.
        waitFor("the office list", () -> main.findViewById(R.id.lv_office_list) != null
                && main.findViewById(R.id.lv_office_list).getVisibility() == View.VISIBLE);
        return main.findViewById(R.id.lv_office_list);
    }

    static List<String> names(ListView offices) {
        List<String> names = new ArrayList<>();
        // Each row is built from the adapter with no view to reuse, so rows below the visible area
        // are counted too.
        for (int i = 0; i < offices.getAdapter().getCount(); i++) {
            View row = offices.getAdapter().getView(i, null, offices);
            names.add(((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void contactUsListsTheOfficesAndCallsDirectsBrowsesAndTexts() {
        MainActivity main = firstLaunch(screen -> { });
        ListView offices = openContactUs(main);
        // The head office first (it is also the saved one), then by state and name.
        assertEquals(List.of("Austin (Head Office)", "Phoenix", "Denver", "Atlanta", "Dallas", "Houston"), names(offices));
        // Before any tap, the details show the first office, the saved one.
        assertEquals("600 Congress Ave Suite 1200 Austin TX 78701", text(main, R.id.tv_office_add));
        assertEquals("(512) 555-0100", text(main, R.id.tv_office_tel));
        // The map fragment is there; without Google Play services it never hands out its map.
        Fragment contacts = main.getSupportFragmentManager().findFragmentByTag(ContactsFragment.class.getName());
        // Only the type of the map fragment is checked, since its map is never handed out.
        assertTrue(contacts.getChildFragmentManager().findFragmentById(R.id.map_office_loc) instanceof SupportMapFragment);

        // Position 2 selects the third name in the list above, and the details switch to that
        // office.
        offices.performItemClick(offices.getChildAt(2), 2, 2);
        assertEquals("1601 Wewatta St Suite 300 Denver CO 80202", text(main, R.id.tv_office_add));
        assertEquals("(303) 555-0120", text(main, R.id.tv_office_tel));
        // Clears the intents started so far, so nextStarted below returns only those started by
        // the taps.
        drainStarted();

        main.findViewById(R.id.iv_office_web_btn).performClick();
        assertEquals("https://www.staffing-agency.example/offices/denver", nextStarted().getDataString());

        // With both permissions granted, the call and directions taps start their intents at once
        // instead of asking.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        main.findViewById(R.id.view_call_ofc_btn).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:(303) 555-0120", call.getDataString());

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.7);
        here.setLongitude(-105.0);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        main.findViewById(R.id.view_ofc_nav_btn).performClick();
        // The start point is the simulated location and the destination is the selected office's
        // coordinates.
        assertEquals("http://maps.google.com/maps?saddr=39.7,-105.0&daddr=39.75264,-105.0023", nextStarted().getDataString());

        // The texting number shown is the app's configured number, not the selected office's
        // phone.
        assertEquals("+15125550100", text(main, R.id.tv_twilio_number));
        main.findViewById(R.id.ll_twilio_number).performClick();
        Intent sms = nextStarted();
        assertEquals("smsto", sms.getData().getScheme());
        assertEquals("+15125550100", sms.getStringExtra("address"));
        // The text message starts with a preset body addressed to that number.
        assertEquals("Hi, I have a question about this job:", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aCallAsksForThePermissionAndDirectionsNeedALocationProvider() {
        MainActivity main = firstLaunch(screen -> { });
        openContactUs(main);
        drainStarted();

        main.findViewById(R.id.view_call_ofc_btn).performClick();
        // Without CALL_PHONE, the call tap asks for that permission alone.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CALL_PHONE), List.of(asked.requestedPermissions));
        // Takes any intent the first tap may have started off the queue, so the next check sees
        // only the call made after the grant.
        nextStarted();
        // The user allows: the call goes to the selected office.
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // The permission result is delivered by hand, as Android would after the user allows.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // No office was tapped, so the call goes to the first, saved office.
        assertEquals("tel:(512) 555-0100", nextStarted().getDataString());

        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        main.findViewById(R.id.view_ofc_nav_btn).performClick();
        // With both providers off, a toast is shown and no directions intent starts.
        assertEquals(main.getString(R.string.no_netwrok_provider_available), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void withoutNetworkTheOfficesComeFromTheLocalDatabase() {
        MainActivity main = firstLaunch(screen -> { });
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        ListView offices = openContactUs(main);
        // The first launch kept the chosen office (the head office) in SQLite.
        assertEquals(List.of("Austin (Head Office)"), names(offices));
        assertEquals("(512) 555-0100", text(main, R.id.tv_office_tel));
        // Offline, the texting row is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_twilio_number).getVisibility());
    }
}
