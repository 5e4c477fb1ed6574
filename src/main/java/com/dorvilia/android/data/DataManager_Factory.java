/*
 * Builds DataManager instances for Dagger from six providers held in fields. get resolves the five
 * constructor dependencies and constructs a new DataManager. That object publishes itself to the
 * watcher during construction. get then runs member injection on it and returns it. create is a
 * static shortcut to the constructor, with the same argument order.
 */
package com.dorvilia.android.data;

import com.dorvilia.android.data.local.database.DatabaseProvider;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.remote.api.AnalyticsApiProvider;
import com.dorvilia.android.data.remote.api.ApiProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {

    /**
     * Applied after construction, so any injected members are set only after the watcher's
     * listener has already been called.
     */
    private final MembersInjector<DataManager> dataManagerMembersInjector;
    private final Provider<ApiProvider> apiProvider;
    private final Provider<AnalyticsApiProvider> analyticsApiProvider;
    private final Provider<PreferencesProvider> preferencesProvider;
    private final Provider<DatabaseProvider> databaseProvider;
    /**
     * Supplies the DataManagerWatcher passed as the constructor's delegate argument.
     */
    private final Provider<DataManagerWatcher> delegateProvider;

    public DataManager_Factory(
            MembersInjector<DataManager> dataManagerMembersInjector,
            Provider<ApiProvider> apiProvider,
            Provider<AnalyticsApiProvider> analyticsApiProvider,
            Provider<PreferencesProvider> preferencesProvider,
            Provider<DatabaseProvider> databaseProvider,
            Provider<DataManagerWatcher> delegateProvider) {
        // These asserts run only when Java assertions are enabled; with them off, a null provider
        // is stored and surfaces as a NullPointerException when get calls it.
        assert dataManagerMembersInjector != null;
        this.dataManagerMembersInjector = dataManagerMembersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert analyticsApiProvider != null;
        this.analyticsApiProvider = analyticsApiProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert delegateProvider != null;
        this.delegateProvider = delegateProvider;
    }

    @Override
    public DataManager get() {
        // Arguments are resolved left to right in constructor order, and a new DataManager is
        // created on every call, since this factory caches nothing.
        return MembersInjectors.injectMembers(
                dataManagerMembersInjector,
                new DataManager(
                        apiProvider.get(),
                        analyticsApiProvider.get(),
                        preferencesProvider.get(),
                        databaseProvider.get(),
                        delegateProvider.get()));
    }

    /**
     * Returns a fresh factory on every call, unlike DataManagerWatcher_Factory, which shares one
     * instance.
     */
    public static Factory<DataManager> create(
            MembersInjector<DataManager> dataManagerMembersInjector,
            Provider<ApiProvider> apiProvider,
            Provider<AnalyticsApiProvider> analyticsApiProvider,
            Provider<PreferencesProvider> preferencesProvider,
            Provider<DatabaseProvider> databaseProvider,
            Provider<DataManagerWatcher> delegateProvider) {
        return new DataManager_Factory(
                dataManagerMembersInjector,
                apiProvider,
                analyticsApiProvider,
                preferencesProvider,
                databaseProvider,
                delegateProvider);
    }
}
