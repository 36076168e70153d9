// Stand-in for play-services-location's LocationServices (com.google.android.gms.location), whose
// real classes need the Google Play services app and never answer under Robolectric: hands out a
// FusedLocationProviderClient backed by android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
