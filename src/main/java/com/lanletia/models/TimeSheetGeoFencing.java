/*
 * Read-only fence read by Gson, with latitude, longitude and radius as doubles and radiusFormat as
 * a separate unit string.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Geofence of a location: center, radius and the unit it is shown in ("meter", "km" or "mi").
 */
public class TimeSheetGeoFencing implements Serializable {

    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    /**
     * A bare number whose unit comes from radiusFormat, so that unit must be applied before
     * comparing it with a distance; a missing key reads as 0.
     */
    @SerializedName("radius")
    @Expose
    private double radius;
    @SerializedName("radiusFormat")
    @Expose
    private String radiusFormat;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }

    public String getRadiusFormat() {
        return radiusFormat;
    }
}
