// Stand-in for Realm's io.realm.internal.ColumnInfo (Realm Java 3.x API), which no registry here
// serves.
package io.realm.internal;

/**
 * Base of a generated proxy's column indices; the subclass keeps one index per field.
 */
public abstract class ColumnInfo {

    protected ColumnInfo(int maxColumnIndices) {
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    /**
     * The index of the named column in the class's schema.
     */
    protected long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getColumnIndex(columnName);
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
