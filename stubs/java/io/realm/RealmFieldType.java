// Stand-in for Realm's io.realm.RealmFieldType (Realm Java 3.x API), which no registry here serves.
package io.realm;

/**
 * The stored type of a model field: every whole-number Java type is INTEGER.
 */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, OBJECT, LIST
}
