// Stand-in for play-services-location's LocationCallback (com.google.android.gms.location), whose
// real classes need the Google Play services app: receives the locations of
// FusedLocationProviderClient.requestLocationUpdates.
package com.google.android.gms.location;

/**
 * The library's onLocationAvailability callback has no counterpart here.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
