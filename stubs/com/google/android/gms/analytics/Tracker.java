// Stand-in for Google Play services (analytics.Tracker): logs each hit with the tracking id and screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private static final String TAG = "Analytics";

    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    /**
     * The screen the hits sent from now on belong to.
     */
    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Logs the hit (at INFO, tag "Analytics") with the tracking id and the current screen name.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("&tid", mTrackingId);
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        Log.i(TAG, "hit " + hit);
    }
}
