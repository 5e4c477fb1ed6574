// Stand-in for Realm's io.realm.RealmObject (Realm Java 3.x API), which no registry here serves.
package io.realm;

/**
 * Base of the model classes. An instance returned by a query or a copyToRealm call is the stored
 * object itself (managed), so setting its fields inside a transaction changes what is stored.
 */
public abstract class RealmObject implements RealmModel {

    /** The store holding this object, or null while it is unmanaged. */
    transient RealmStore store;

    /**
     * Removes this managed object from its table.
     */
    public final void deleteFromRealm() {
        store.remove(this);
    }
}
