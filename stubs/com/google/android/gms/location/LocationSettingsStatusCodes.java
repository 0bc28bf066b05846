// Stand-in for Google Play services (location.LocationSettingsStatusCodes): the answers of a settings check.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {

    /** The settings allow the requested fixes. */
    public static final int SUCCESS = 0;
    /** The user can turn location on through the status's resolution. */
    public static final int RESOLUTION_REQUIRED = 6;
    /** The settings cannot be changed to fit. */
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
