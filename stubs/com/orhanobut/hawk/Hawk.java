// Stand-in for Hawk 1.x (Hawk): a key-value store whose values are kept in SharedPreferences.
package com.orhanobut.hawk;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Reads the values kept by the storage set up with {@link #init(Context)}. Each value is stored as
 * the Base64 (default flags) of its Java serialization, a String or a byte[] alike.
 */
public final class Hawk {

    static Storage sStorage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    public static boolean contains(String key) {
        return storage().contains(key);
    }

    /**
     * @return the value, or null when the key is absent or its value cannot be read back
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String encoded = storage().get(key);
        if (encoded == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(encoded, Base64.DEFAULT)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Removes every value.
     */
    public static void clear() {
        storage().clear();
    }

    private static Storage storage() {
        if (sStorage == null) {
            throw new IllegalStateException("Hawk is not built: call Hawk.init(context)...build() first");
        }
        return sStorage;
    }
}
