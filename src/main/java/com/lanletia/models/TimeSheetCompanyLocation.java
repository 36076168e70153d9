/*
 * Describes one company location where a timesheet user or manager can work, bound from JSON by
 * Gson. It holds the location's id and name, its signature and geolocation rules (both as a plain
 * flag and as a v2 object), the work week, break options, strict settings, time zone and a
 * message. It also carries a local selection flag. Java serialization of an instance only succeeds
 * if every non-null nested object is serializable as well.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeSheetCompanyLocation implements Serializable {

    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    /**
     * The boxed Boolean flags in this class stay null when their key is absent, so unboxing one
     * without a check throws NullPointerException.
     */
    @SerializedName("manager_signature")
    @Expose
    private Boolean managerSignature;
    @SerializedName("enforce_geolocation")
    @Expose
    private Boolean enforceGeoLocation;
    /**
     * The v2 object arrives under its own key, separate from the plain flag above; both, either or
     * neither may be present.
     */
    @SerializedName("enforce_geolocation_v2")
    @Expose
    private TimeSheetEnforceGeoLocationV2 enforceGeoLocationV2;
    @SerializedName("require_geofencing")
    @Expose
    private Boolean requireGeofencing;
    @SerializedName("require_geofencing_v2")
    @Expose
    private TimeSheetRequiredGeoFencingV2 requiredGeoFencingV2;

    @SerializedName("workweek")
    @Expose
    private WorkWeek workWeek;


    @SerializedName("strict")
    @Expose
    private TimeSheetStrict strict;


    /**
     * The time zone is kept as a raw string; nothing here checks that it is a valid zone id.
     */
    @SerializedName("timezone")
    @Expose
    private String timeZone;

    @SerializedName("geofencing")
    @Expose
    private TimeSheetGeoFencing geofencing;

    @Expose
    @SerializedName("breakOptions")
    private BreakOptions breakOptions;

    @SerializedName("geolocation_msg")
    @Expose
    private String geolocationMsg;

    private boolean isSelected = false;

    public BreakOptions getBreakOptions() {
        return breakOptions;
    }

    public void setBreakOptions(BreakOptions breakOptions) {
        this.breakOptions = breakOptions;
    }

    public TimeSheetStrict getStrict() {
        return strict;
    }

    public void setStrict(TimeSheetStrict strict) {
        this.strict = strict;
    }

    public WorkWeek getWorkWeek() {
        return workWeek;
    }

    public void setWorkWeek(WorkWeek workWeek) {
        this.workWeek = workWeek;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns a boxed Boolean despite the is- prefix; null means the key was absent from the JSON.
     */
    public Boolean isEnforceGeoLocation() {
        return enforceGeoLocation;
    }

    public void setEnforceGeoLocation(Boolean enforceGeoLocation) {
        this.enforceGeoLocation = enforceGeoLocation;
    }

    public String getGeolocationMsg() {
        return geolocationMsg;
    }

    public void setGeolocationMsg(String geolocationMsg) {
        this.geolocationMsg = geolocationMsg;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Boolean getManagerSignature() {
        return managerSignature;
    }

    public void setManagerSignature(Boolean managerSignature) {
        this.managerSignature = managerSignature;
    }

    /**
     * Like isEnforceGeoLocation, returns the boxed flag as it is, null included.
     */
    public Boolean isRequiredGeoFencing() {
        return requireGeofencing;
    }

    public void setRequireGeofencing(Boolean requireGeofencing) {
        this.requireGeofencing = requireGeofencing;
    }

    public TimeSheetGeoFencing getGeofencing() {
        return geofencing;
    }

    public void setGeofencing(TimeSheetGeoFencing geofencing) {
        this.geofencing = geofencing;
    }

    public TimeSheetEnforceGeoLocationV2 getEnforceGeoLocationV2() {
        return enforceGeoLocationV2;
    }

    public void setEnforceGeoLocationV2(TimeSheetEnforceGeoLocationV2 enforceGeoLocationV2) {
        this.enforceGeoLocationV2 = enforceGeoLocationV2;
    }

    public TimeSheetRequiredGeoFencingV2 getRequiredGeoFencingV2() {
        return requiredGeoFencingV2;
    }

    public void setRequiredGeoFencingV2(TimeSheetRequiredGeoFencingV2 requiredGeoFencingV2) {
        this.requiredGeoFencingV2 = requiredGeoFencingV2;
    }
}
