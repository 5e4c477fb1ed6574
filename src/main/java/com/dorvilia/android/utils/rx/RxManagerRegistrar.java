package com.dorvilia.android.utils.rx;

import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RxManagerRegistrar {
    HashSet<RxManager> rxManagers = new HashSet<>();

    @Inject
    public RxManagerRegistrar() {
    }

    public void register(RxManager rxManager) {
        rxManagers.add(rxManager);
    }

    public void unregister(RxManager rxManager) {
        rxManagers.remove(rxManager);
    }

    /**
     * Each manager is detached, so a later attach registers it again. Clearing after the loop
     * avoids changing the set while iterating it.
     */
    public void detachAndUnregisterAll() {
        for (RxManager rxManager : rxManagers) {
            rxManager.onDetached(false);
        }
        rxManagers.clear();
    }
}
