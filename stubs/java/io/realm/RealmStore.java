// Stand-in for Realm's storage (io.realm, Realm Java 3.x API), which no registry here serves.
// Keeps the objects of one configuration name in memory, one list per model class, and tells the
// listening RealmResults after each committed write.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final Map<Class<?>, Table> tableHandles = new HashMap<>();
    private final List<RealmResults<?>> listening = new ArrayList<>();
    private long version;

    // What the open transaction started from: each table's objects and each object's values
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(name, store);
        }
        return store;
    }

    /**
     * The stored fields of a model class, superclass fields first, up to RealmObject; static and
     * transient fields are not stored.
     */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    List<Field> declared = new ArrayList<>();
                    for (Field field : c.getDeclaredFields()) {
                        if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                            field.setAccessible(true);
                            declared.add(field);
                        }
                    }
                    fields.addAll(0, declared);
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object[] values(Object object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(fields.get(i), object);
        }
        return values;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    /**
     * An unmanaged copy: a new instance holding the same values, with linked objects and lists
     * copied the same way.
     */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object) {
        Object copy = newInstance(object.getClass());
        for (Field field : fields(object.getClass())) {
            set(field, copy, detachValue(get(field, object)));
        }
        return (E) copy;
    }

    @SuppressWarnings("unchecked")
    private static Object detachValue(Object value) {
        if (value instanceof RealmModel) {
            return detach(value);
        }
        if (value instanceof RealmList) {
            RealmList<RealmModel> list = new RealmList<>();
            for (RealmModel element : (RealmList<RealmModel>) value) {
                list.add(detach(element));
            }
            return list;
        }
        return value;
    }

    synchronized long version() {
        return version;
    }

    /**
     * The live list of the stored objects of one class, in the order they were added.
     */
    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized Table tableHandle(final Class<?> clazz) {
        Table handle = tableHandles.get(clazz);
        if (handle == null) {
            handle = new Table("class_" + clazz.getSimpleName(), table(clazz), fields(clazz), () -> add(clazz));
            tableHandles.put(clazz, handle);
        }
        return handle;
    }

    /**
     * Stores a new instance of the class, built by its no-argument constructor.
     */
    synchronized Object add(Class<?> clazz) {
        Object object = newInstance(clazz);
        ((RealmObject) object).store = this;
        table(clazz).add(object);
        version++;
        return object;
    }

    /**
     * Stores the values of an unmanaged object, with its linked objects and lists, and returns the
     * stored object. With update, a stored object with the same primary key value takes the values
     * instead of a new one. An object already stored here is returned as it is.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E object, boolean update) {
        if (object instanceof RealmObject && ((RealmObject) object).store == this) {
            return object;
        }
        Class<?> clazz = object.getClass();
        Object stored = null;
        Field primaryKey = update ? primaryKey(clazz) : null;
        if (primaryKey != null) {
            Object key = get(primaryKey, object);
            for (Object candidate : table(clazz)) {
                if (Objects.equals(get(primaryKey, candidate), key)) {
                    stored = candidate;
                    break;
                }
            }
        }
        if (stored == null) {
            stored = add(clazz);
        }
        for (Field field : fields(clazz)) {
            set(field, stored, copyValue(get(field, object), update));
        }
        version++;
        return (E) stored;
    }

    @SuppressWarnings("unchecked")
    private Object copyValue(Object value, boolean update) {
        if (value instanceof RealmModel) {
            return copyIn(value, update);
        }
        if (value instanceof RealmList) {
            RealmList<RealmModel> list = new RealmList<>();
            for (RealmModel element : (RealmList<RealmModel>) value) {
                list.add(copyIn(element, update));
            }
            return list;
        }
        return value;
    }

    synchronized void remove(Object object) {
        Iterator<Object> rows = table(object.getClass()).iterator();
        while (rows.hasNext()) {
            if (rows.next() == object) {
                rows.remove();
                version++;
                return;
            }
        }
    }

    synchronized void clear(Class<?> clazz) {
        table(clazz).clear();
        version++;
    }

    synchronized void clearAll() {
        for (List<Object> table : tables.values()) {
            table.clear();
        }
        version++;
    }

    synchronized void begin() {
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (Object object : table.getValue()) {
                savedValues.put(object, values(object));
            }
        }
    }

    synchronized void commit() {
        savedTables = null;
        savedValues = null;
        version++;
    }

    /**
     * Puts back the objects and values the transaction started from.
     */
    synchronized void cancel() {
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            List<Object> saved = savedTables.get(table.getKey());
            table.getValue().clear();
            if (saved != null) {
                table.getValue().addAll(saved);
            }
        }
        for (Map.Entry<Object, Object[]> saved : savedValues.entrySet()) {
            List<Field> fields = fields(saved.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), saved.getKey(), saved.getValue()[i]);
            }
        }
        savedTables = null;
        savedValues = null;
        version++;
    }

    synchronized void listen(RealmResults<?> results) {
        listening.add(results);
    }

    synchronized void unlisten(RealmResults<?> results) {
        Iterator<RealmResults<?>> iterator = listening.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == results) {
                iterator.remove();
            }
        }
    }

    synchronized void unlisten(BaseRealm realm) {
        Iterator<RealmResults<?>> iterator = listening.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().realm == realm) {
                iterator.remove();
            }
        }
    }

    /**
     * After a committed write, each listening RealmResults compares itself with what its
     * listeners last saw: right away when it was registered on this thread or on a thread without
     * a looper, else posted to its looper.
     */
    void notifyListeners() {
        List<RealmResults<?>> targets;
        synchronized (this) {
            targets = new ArrayList<>(listening);
        }
        Looper current = Looper.myLooper();
        for (final RealmResults<?> results : targets) {
            Looper looper = results.looper;
            if (looper == null || looper == current) {
                results.deliver(false);
            } else {
                new Handler(looper).post(() -> results.deliver(false));
            }
        }
    }
}
