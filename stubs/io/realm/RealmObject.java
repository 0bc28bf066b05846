// Stand-in for Realm (io.realm.RealmObject): base class of the model classes kept in a Realm.
package io.realm;

/**
 * A model class keeps its data in its own fields, marks one of them {@link
 * io.realm.annotations.PrimaryKey} and has a no-argument constructor.
 */
public abstract class RealmObject {
}
