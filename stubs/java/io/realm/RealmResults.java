// Stand-in for Realm's io.realm.RealmResults (Realm Java 3.x API), which no registry here serves.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * The live matches of a query: reading it after a write gives the objects stored now. Listeners
 * are called after a committed write only when the matches or their values changed, and when
 * results from findAllAsync finish loading.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    final Realm realm;
    private final RealmQuery<E> query;
    private boolean loaded;
    private List<E> rows = Collections.emptyList();
    private long rowsVersion = -1;

    /** The looper thread the first listener was added on, or null for a thread without one. */
    Looper looper;
    private final List<Object> listeners = new ArrayList<>();
    private List<E> seen;
    private List<Object[]> seenValues;

    RealmResults(Realm realm, RealmQuery<E> query, boolean loaded) {
        this.realm = realm;
        this.query = query;
        this.loaded = loaded;
    }

    void loadAsync() {
        Looper current = Looper.myLooper();
        if (current == null) {
            loaded = true;
            return;
        }
        new Handler(current).post(() -> {
            loaded = true;
            deliver(true);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    private List<E> rows() {
        if (loaded) {
            synchronized (realm.store) {
                if (rowsVersion != realm.store.version()) {
                    rows = query.find();
                    rowsVersion = realm.store.version();
                }
            }
        }
        return rows;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    /**
     * Emits these results on subscription, and again each time the listeners are called, until
     * unsubscribed.
     */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(subscriber -> {
            final RealmChangeListener<RealmResults<E>> listener = results -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(results);
                }
            };
            addListener(listener);
            subscriber.add(Subscriptions.create(() -> removeListener(listener)));
            subscriber.onNext(this);
        });
    }

    private synchronized void addListener(Object listener) {
        if (listeners.isEmpty()) {
            looper = Looper.myLooper();
            seen = new ArrayList<>(rows());
            seenValues = values(seen);
            realm.store.listen(this);
        }
        listeners.add(listener);
    }

    private synchronized void removeListener(Object listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.store.unlisten(this);
        }
    }

    /**
     * Calls the listeners when the matches differ from what they last saw, or always with force.
     */
    @SuppressWarnings("unchecked")
    void deliver(boolean force) {
        List<Object> targets;
        OrderedCollectionChangeSet changeSet;
        synchronized (this) {
            if (realm.isClosed() || listeners.isEmpty()) {
                return;
            }
            List<E> now = new ArrayList<>(rows());
            List<Object[]> nowValues = values(now);
            changeSet = new OrderedCollectionChangeSet(seen, seenValues, now, nowValues);
            seen = now;
            seenValues = nowValues;
            if (!force && changeSet.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(listeners);
        }
        for (Object listener : targets) {
            if (listener instanceof RealmChangeListener) {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
            } else {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
            }
        }
    }

    private static List<Object[]> values(List<?> objects) {
        List<Object[]> values = new ArrayList<>();
        for (Object object : objects) {
            values.add(RealmStore.values(object));
        }
        return values;
    }
}
