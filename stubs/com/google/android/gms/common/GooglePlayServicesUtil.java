// Stand-in for Google Play services (common.GooglePlayServicesUtil): names a connection status code.
package com.google.android.gms.common;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static String getErrorString(int errorCode) {
        return errorCode == ConnectionResult.SUCCESS ? "SUCCESS" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }
}
