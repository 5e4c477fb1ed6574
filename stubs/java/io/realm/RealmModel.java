// Stand-in for Realm's io.realm.RealmModel (Realm Java 3.x API), which no registry here serves.
package io.realm;

/**
 * Marks a class whose instances can be stored in a Realm.
 */
public interface RealmModel {
}
