// Stand-in for Hawk 1.x (HawkBuilder): sets up Hawk's storage; values live in SharedPreferences.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Made by {@link Hawk#init(Context)}; {@link #build()} puts the chosen storage in use.
 */
public class HawkBuilder {

    private static final String PREF_NAME = "Hawk";

    /**
     * How values are encrypted. The stand-in keeps the choice but stores values unencrypted.
     */
    public enum EncryptionMethod {
        MEDIUM
    }

    private final Context mContext;
    private EncryptionMethod mEncryptionMethod = EncryptionMethod.MEDIUM;
    private LogLevel mLogLevel = LogLevel.NONE;
    private Storage mStorage;

    HawkBuilder(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * A storage over the SharedPreferences file named "Hawk".
     */
    public static Storage newSharedPrefStorage(Context context) {
        return new SharedPreferencesStorage(
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        mEncryptionMethod = encryptionMethod;
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        mStorage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        mLogLevel = logLevel;
        return this;
    }

    /**
     * Puts the storage in use; without {@link #setStorage(Storage)} it is the SharedPreferences one.
     */
    public void build() {
        Hawk.sStorage = mStorage != null ? mStorage : newSharedPrefStorage(mContext);
    }

    private static final class SharedPreferencesStorage implements Storage {
        private final SharedPreferences mPref;

        SharedPreferencesStorage(SharedPreferences pref) {
            mPref = pref;
        }

        @Override
        public boolean contains(String key) {
            return mPref.contains(key);
        }

        @Override
        public String get(String key) {
            return mPref.getString(key, null);
        }

        @Override
        public void clear() {
            mPref.edit().clear().commit();
        }
    }
}
