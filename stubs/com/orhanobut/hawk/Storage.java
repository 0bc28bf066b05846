// Stand-in for Hawk 1.x (Storage): where Hawk keeps its encoded values.
package com.orhanobut.hawk;

/**
 * Encoded values by key.
 */
public interface Storage {
    boolean contains(String key);

    /**
     * @return the encoded value, or null when the key is absent
     */
    String get(String key);

    void clear();
}
