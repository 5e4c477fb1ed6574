// Stand-in for Realm's io.realm.OrderedRealmCollectionChangeListener (Realm Java 3.x API), which
// no registry here serves.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
