/*
 * Bundles a Realm instance with an action of any type T and a pair of Realm transaction callbacks,
 * so all of them can be passed around as one object. Each constructor fills in whichever callback
 * it is not given with a lambda that only writes a debug line through Timber. A callback is
 * therefore non-null unless a caller passes null to a constructor or setter. Every field can be
 * replaced through its setter, and nothing in this class runs the action or opens a transaction.
 */
package com.dorvilia.android.data.local.database;

import io.realm.Realm;

import timber.log.Timber;

public class RealmAction<T> {

    private Realm realm;
    /**
     * Held as an opaque T; this class never inspects or invokes it.
     */
    private T action;
    private Realm.Transaction.OnSuccess successCallback;
    private Realm.Transaction.OnError errorCallback;

    public RealmAction(Realm realm, T action) {
        this.realm = realm;
        this.action = action;
        // The default callbacks only log at debug level, so a caller can invoke them without a
        // null check.
        successCallback = () -> Timber.d("Empty update callback");
        // String concatenation turns a missing exception message into the text "null" rather than
        // throwing.
        errorCallback = e -> Timber.d("Empty error callback. Message:" + e.getMessage());
    }

    public RealmAction(Realm realm, T action, Realm.Transaction.OnSuccess successCallback) {
        this.realm = realm;
        this.action = action;
        this.successCallback = successCallback;
        errorCallback = e -> Timber.d("Empty error callback. Message:" + e.getMessage());
    }

    public RealmAction(Realm realm, T action, Realm.Transaction.OnError errorCallback) {
        this.realm = realm;
        this.action = action;
        successCallback = () -> Timber.d("Empty update callback");
        this.errorCallback = errorCallback;
    }

    public RealmAction(Realm realm, T action, Realm.Transaction.OnSuccess successCallback, Realm.Transaction.OnError errorCallback) {
        this.realm = realm;
        this.action = action;
        this.successCallback = successCallback;
        this.errorCallback = e -> Timber.d("Empty error callback. Message:" + e.getMessage());
        this.errorCallback = errorCallback;
    }

    public Realm getRealm() {
        return realm;
    }

    public void setRealm(Realm realm) {
        this.realm = realm;
    }

    public T getAction() {
        return action;
    }

    public void setAction(T action) {
        this.action = action;
    }

    public Realm.Transaction.OnSuccess getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(Realm.Transaction.OnSuccess successCallback) {
        this.successCallback = successCallback;
    }

    public Realm.Transaction.OnError getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(Realm.Transaction.OnError errorCallback) {
        this.errorCallback = errorCallback;
    }
}
