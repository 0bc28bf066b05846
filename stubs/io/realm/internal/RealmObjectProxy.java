// Stand-in for Realm (io.realm.internal.RealmObjectProxy): the interface of generated managed proxies; the in-memory store makes none.
package io.realm.internal;

public interface RealmObjectProxy {
    /**
     * Sets up the proxy's link to its Realm; called from the model's constructor.
     */
    void realm$injectObjectContext();
}
