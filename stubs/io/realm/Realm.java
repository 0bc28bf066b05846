// Stand-in for Realm (io.realm.Realm): an in-memory object store with transactions, rows kept per configuration.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An open Realm. Rows are copies of model objects keyed by their {@link PrimaryKey} field and
 * live as long as the process. Queries hand out copies, so a change to a returned object is not
 * stored until it is copied in again.
 */
public class Realm {

    /**
     * The rows of every Realm, by path, then model class, then primary key.
     */
    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, RealmObject>>> sStores =
            new HashMap<>();

    static Context sContext;

    private final Map<Class<?>, LinkedHashMap<Object, RealmObject>> mStore;

    /**
     * Work done in one transaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Map<Class<?>, LinkedHashMap<Object, RealmObject>> store) {
        mStore = store;
    }

    /**
     * Keeps the application context, whose files folder holds the Realms.
     */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (sStores) {
            Map<Class<?>, LinkedHashMap<Object, RealmObject>> store = sStores.get(configuration.getPath());
            if (store == null) {
                store = new HashMap<>();
                sStores.put(configuration.getPath(), store);
            }
            return new Realm(store);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction; when it throws, the rows are put back as they were and the exception
     * is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (mStore) {
            Map<Class<?>, LinkedHashMap<Object, RealmObject>> before = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> table : mStore.entrySet()) {
                before.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                mStore.clear();
                mStore.putAll(before);
                throw e;
            }
        }
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key.
     *
     * @return a copy of the stored row
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        E row = copy(object);
        synchronized (mStore) {
            table(object.getClass()).put(read(primaryKeyField(object.getClass()), row), row);
        }
        return copy(row);
    }

    /**
     * Nothing to release: the rows stay for the next instance.
     */
    public void close() {
    }

    /**
     * Copies of the rows of the class whose field has the value, in insertion order.
     */
    <E extends RealmObject> List<E> find(Class<E> clazz, Map<String, Object> conditions) {
        List<E> found = new ArrayList<>();
        synchronized (mStore) {
            for (RealmObject row : table(clazz).values()) {
                if (matches(row, conditions)) {
                    found.add(copy(clazz.cast(row)));
                }
            }
        }
        return found;
    }

    /**
     * Removes the rows of the class with the primary keys of the given objects.
     */
    <E extends RealmObject> void delete(Class<E> clazz, List<E> objects) {
        Field key = primaryKeyField(clazz);
        synchronized (mStore) {
            Map<Object, RealmObject> table = table(clazz);
            for (E object : objects) {
                table.remove(read(key, object));
            }
        }
    }

    private LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = mStore.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            mStore.put(clazz, table);
        }
        return table;
    }

    private static boolean matches(RealmObject row, Map<String, Object> conditions) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            Object value = read(field(row.getClass(), condition.getKey()), row);
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no field " + name);
    }

    /**
     * The instance fields of the model class and its superclasses below RealmObject.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field f : fields(object.getClass())) {
                f.set(copy, f.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unable to copy " + object.getClass().getName(), e);
        }
    }
}
