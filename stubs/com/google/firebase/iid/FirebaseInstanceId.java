// Stand-in for Firebase (iid.FirebaseInstanceId): a push token made on first use and kept in the app's SharedPreferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The app's push token. A new token is announced to the app's {@link FirebaseInstanceIdService}
 * with the {@link FirebaseInstanceIdService#ACTION_TOKEN_REFRESH} intent.
 */
public class FirebaseInstanceId {

    private static final String PREF_NAME = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static final int TOKEN_BYTES = 105;

    private static FirebaseInstanceId sInstance;

    private final Context mContext;

    private FirebaseInstanceId(Context context) {
        mContext = context;
    }

    /**
     * The instance of the running application (found through the framework, as the real library
     * finds it through its start-up provider).
     */
    public static synchronized FirebaseInstanceId getInstance() {
        Context context = ActivityThread.currentApplication();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new FirebaseInstanceId(context);
        }
        return sInstance;
    }

    /**
     * @return the kept token; the first call makes one and starts the token refresh service
     */
    public String getToken() {
        SharedPreferences pref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        synchronized (FirebaseInstanceId.class) {
            String token = pref.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            byte[] bytes = new byte[TOKEN_BYTES];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            pref.edit().putString(KEY_TOKEN, token).commit();
            mContext.startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH)
                    .setPackage(mContext.getPackageName()));
            return token;
        }
    }
}
