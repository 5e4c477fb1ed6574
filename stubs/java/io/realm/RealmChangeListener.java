// Stand-in for Realm's io.realm.RealmChangeListener (Realm Java 3.x API), which no registry here
// serves.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
