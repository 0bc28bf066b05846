// Stand-in for Realm (io.realm.RealmQuery): finds the rows of one model class whose fields equal given values.
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Made by {@link Realm#where(Class)}; every condition must hold.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final Map<String, Object> mConditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mConditions.put(fieldName, value);
        return this;
    }

    /**
     * @return a copy of the first matching row, or null
     */
    public E findFirst() {
        List<E> found = mRealm.find(mClass, mConditions);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm, mClass, mRealm.find(mClass, mConditions));
    }
}
