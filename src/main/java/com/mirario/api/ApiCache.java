package com.mirario.api;

import com.mirario.api.db.IxvabexApiRealmLibraryModule;
import com.mirario.api.db.model.ApiResponseCache;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

public final class ApiCache {

    /**
     * Deletes every cached response whose url equals the argument, then closes the instance it
     * opened on the realm named mirario.api.
     */
    public static void remove(String url) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("mirario.api")
                .modules(new IxvabexApiRealmLibraryModule())
                .build();
        Realm realm = Realm.getInstance(config);
        RealmResults<ApiResponseCache> caches = realm.where(ApiResponseCache.class).equalTo("url", url).findAll();
        realm.executeTransaction(transactionRealm -> caches.deleteAllFromRealm());
        realm.close();
    }
}
