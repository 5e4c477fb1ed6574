// Stand-in for Realm's io.realm.Realm (Realm Java 3.x API), which no registry here serves.
// Objects live in memory, per configuration name, for the life of the process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.internal.OsObject;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries return the stored objects themselves, so changing one inside a transaction changes what
 * is stored; copyFromRealm gives detached copies. A transaction that throws is rolled back. After
 * each committed transaction the listening RealmResults of every open instance are told, each on
 * the looper thread it was registered on.
 */
public class Realm extends BaseRealm {

    static File filesDir;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Only places the configurations' paths in the app's files directory; nothing is written
     * there.
     */
    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    /**
     * A new instance each call, which the caller closes; every instance of one configuration name
     * sees the same objects.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store.copyIn(object, false);
    }

    /**
     * A stored object with the same @PrimaryKey value takes the fields of the given one; without
     * a match a new object is stored.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.copyIn(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store.copyIn(object, true));
        }
        return stored;
    }

    public void insert(RealmModel object) {
        store.copyIn(object, false);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            for (E object : realmObjects) {
                copies.add(RealmStore.detach(object));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.clear(clazz);
    }

    public void deleteAll() {
        store.clearAll();
    }

    /**
     * Runs the transaction on this thread while holding the store, so writes never interleave.
     * If it throws, every change it made is undone and the exception is thrown on.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            store.begin();
            try {
                transaction.execute(this);
            } catch (Throwable e) {
                store.cancel();
                throw e;
            }
            store.commit();
        }
        store.notifyListeners();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * The transaction itself runs at once; the callback is posted to this thread's looper, after
     * the change listeners of this thread have been told. On a thread without a looper the
     * callback runs before this returns. Without an onError, a failure is thrown from the posted
     * callback.
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Throwable error = null;
        synchronized (store) {
            store.begin();
            try {
                transaction.execute(this);
                store.commit();
            } catch (Throwable e) {
                store.cancel();
                error = e;
            }
        }
        if (error == null) {
            store.notifyListeners();
        }
        final Throwable failure = error;
        Runnable callback = () -> {
            if (failure == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(failure);
            } else {
                throw new RuntimeException("Async transaction failed", failure);
            }
        };
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return store.tableHandle(clazz);
    }

    /**
     * Stores a new object with default field values, with the object context of this thread set
     * while it is constructed.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getTable(clazz);
        RealmObjectContext context = objectContext.get();
        context.set(this, new Row(table, table.size()), getSchema().getColumnInfo(clazz), acceptDefaultValue, excludeFields);
        try {
            return (E) table.getObject(OsObject.createRow(table));
        } finally {
            context.clear();
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
