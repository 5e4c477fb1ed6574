/*
 * Dagger factory for DataManagerWatcher; create returns one shared stateless factory, but each get
 * builds a new watcher.
 */
package com.dorvilia.android.data;

import dagger.internal.Factory;

public final class DataManagerWatcher_Factory implements Factory<DataManagerWatcher> {

    private static final DataManagerWatcher_Factory INSTANCE = new DataManagerWatcher_Factory();

    @Override
    public DataManagerWatcher get() {
        return new DataManagerWatcher();
    }

    public static Factory<DataManagerWatcher> create() {
        return INSTANCE;
    }

}
