// Stand-in for Realm's io.realm.internal.OsObject (Realm Java 3.x API), which no registry here
// serves.
package io.realm.internal;

public final class OsObject {

    private OsObject() {
    }

    /**
     * Stores a new object with default values in the table and returns its row index.
     */
    public static long createRow(Table table) {
        return table.addRow();
    }
}
