// Stand-in for Google Play services (ads.identifier.AdvertisingIdClient): an advertising id made once and kept in the app's SharedPreferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static final String PREF_NAME = "com.google.android.gms.ads.identifier";
    private static final String KEY_ID = "id";
    private static final String KEY_LIMIT_AD_TRACKING = "limitAdTracking";

    /**
     * The advertising id and whether the user limited ad tracking.
     */
    public static final class Info {
        private final String mId;
        private final boolean mLimitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            mId = id;
            mLimitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return mId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return mLimitAdTrackingEnabled;
        }
    }

    /**
     * The kept id, made as a random UUID on the first call; tracking is limited only when the
     * kept flag says so (it is off unless set).
     */
    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String id = pref.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            pref.edit().putString(KEY_ID, id).commit();
        }
        return new Info(id, pref.getBoolean(KEY_LIMIT_AD_TRACKING, false));
    }
}
