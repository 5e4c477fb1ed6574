// Stand-in for Realm's io.realm.internal.Table (Realm Java 3.x API), which no registry here serves.
package io.realm.internal;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A view of the stored objects of one class as rows: a row is an object's position in the store,
 * a column is one of its stored fields. The "native pointer" is a number that finds the table
 * again for the static setters.
 */
public class Table {

    private static final Map<Long, Table> TABLES = new HashMap<>();
    private static long lastPointer;

    private final String name;
    private final List<Object> rows;
    private final List<Field> columns;
    private final Callable<Object> newRow;
    private final long nativePtr;

    /**
     * @param rows    the store's live list of objects
     * @param columns the stored fields, in column order
     * @param newRow  stores a new object and returns it
     */
    public Table(String name, List<Object> rows, List<Field> columns, Callable<Object> newRow) {
        this.name = name;
        this.rows = rows;
        this.columns = columns;
        this.newRow = newRow;
        synchronized (TABLES) {
            nativePtr = ++lastPointer;
            TABLES.put(nativePtr, this);
        }
    }

    private static Table of(long nativePtr) {
        synchronized (TABLES) {
            return TABLES.get(nativePtr);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public long size() {
        return rows.size();
    }

    public Object getObject(long row) {
        return rows.get((int) row);
    }

    long addRow() {
        try {
            newRow.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return rows.size() - 1;
    }

    Object get(long col, long row) {
        try {
            return columns.get((int) col).get(rows.get((int) row));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whole numbers are narrowed to an int field's type.
     */
    void set(long col, long row, Object value) {
        Field field = columns.get((int) col);
        if (value instanceof Long && (field.getType() == int.class || field.getType() == Integer.class)) {
            value = ((Long) value).intValue();
        }
        try {
            field.set(rows.get((int) row), value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        set(columnIndex, rowIndex, null);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        of(nativeTablePtr).setNull(columnIndex, rowIndex, isDefault);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        of(nativeTablePtr).setString(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        of(nativeTablePtr).setLong(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        of(nativeTablePtr).setBoolean(columnIndex, rowIndex, value, isDefault);
    }
}
