/*
 * Small map helpers: one reports whether a location source is on, checking GPS first and then
 * Wi-Fi, and the other builds a directions web URL from two coordinates.
 */
package com.lanletia.helpers;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.lanletia.MainActivity;

public class MapUtils {
    public static boolean isLocationProviderAvailable(Context context) {
        boolean gpsStatus = BasicUtils.isEnabledGPS(MainActivity.getInstance());
        if (gpsStatus) {
            return true;
        } else {
            boolean net = BasicUtils.isWiFiEnabled(MainActivity.getInstance());
            return net;
        }
    }

    public static String getDirectionsURL(LatLng origin,LatLng dest){

        // Each point is written as latitude,longitude in Double's string form; for example, origin
        // (1.5, -2.0) gives saddr=1.5,-2.0.
        return  "http://maps.google.com/maps" +
                "?saddr=" + origin.latitude + "," + origin.longitude +
                "&daddr=" + Double.toString(dest.latitude) + "," + Double.toString(dest.longitude);
    }
    }
