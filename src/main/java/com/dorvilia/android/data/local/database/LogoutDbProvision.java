/*
 * Wipes the whole local database on logout: one synchronous transaction on the given Realm deletes
 * every object of every model class, favourites and queue alike.
 */
package com.dorvilia.android.data.local.database;

import com.bartoszlipinski.dataprovider.ActionProvision;

import io.realm.Realm;

import rx.functions.Action1;

class LogoutDbProvision extends ActionProvision.Simple<Realm> {

    final DatabaseProvider databaseProvider;

    LogoutDbProvision(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Action1<Realm> provide() {
        return action -> {
            action.executeTransaction(realm -> {
                realm.deleteAll();
            });
        };
    }
}
