// Stand-in for Google Play services (location.LocationRequest): how precise the requested fixes should be.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int mPriority = PRIORITY_HIGH_ACCURACY;

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }
}
