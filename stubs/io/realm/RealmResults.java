// Stand-in for Realm (io.realm.RealmResults): the rows a query found, which can be deleted from the Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies of the rows found when the query ran.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<E> mRows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        mRealm = realm;
        mClass = clazz;
        mRows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return mRows.get(location);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    /**
     * Deletes these rows from the Realm and empties the results.
     *
     * @return whether there was anything to delete
     */
    public boolean deleteAllFromRealm() {
        boolean any = !mRows.isEmpty();
        mRealm.delete(mClass, mRows);
        mRows.clear();
        return any;
    }
}
