/*
 * Passes the DataManager to a single listener whichever side comes first. initWith stores the
 * instance and notifies any listener already set. setListener notifies at once if initWith has
 * already run.
 */
package com.dorvilia.android.data;

import android.support.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataManagerWatcher {

    private DataManager dataManager;
    private DataManagerWatcher.Listener listener;
    private boolean initialized = false;

    @Inject
    public DataManagerWatcher() {
    }

    public interface Listener {
        void onInitialized(final DataManager dataManager);
    }

    public void initWith(@NonNull final DataManager dataManager) {
        this.dataManager = dataManager;
        initialized = true;
        if (null != listener) {
            listener.onInitialized(dataManager);
        }
    }

    /**
     * Replaces any earlier listener; only the latest one is kept and called.
     */
    public void setListener(@NonNull final DataManagerWatcher.Listener listener) {
        this.listener = listener;
        if (initialized) {
            listener.onInitialized(dataManager);
        }
    }

}
