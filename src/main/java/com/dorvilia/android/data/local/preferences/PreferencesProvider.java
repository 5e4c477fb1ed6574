/*
 * Stores the login session and the song queue description in shared preferences as JSON strings
 * and hands them to the data layer. Each value gets an observable read and a store action,
 * registered under keys from DataManager.Local, and a logout action resets both to empty defaults.
 * The constructor builds the Moshi adapters before init() wraps them in rx-preferences Preference
 * objects, which every provision and the synchronous getters then share. Callers outside the
 * provider system can read the session directly through getAuthData() and getUserId().
 */
package com.dorvilia.android.data.local.preferences;

import com.bartoszlipinski.dataprovider.ActionProvision;
import com.bartoszlipinski.dataprovider.ObservableProvision;
import com.bartoszlipinski.dataprovider.Provider;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.model.AuthData;
import com.dorvilia.android.data.local.preferences.model.QueueInfo;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action1;

@Singleton
public class PreferencesProvider extends Provider {
    private static final String KEY_AUTH_DATA = ".PreferencesProvider.KEY_AUTH_DATA";
    private static final String KEY_SONG_QUEUE_INFO = ".PreferencesProvider.KEY_SONG_QUEUE_INFO";

    private final RxSharedPreferences rxSharedPreferences;
    private final JsonAdapter<AuthData> moshiAuthDataAdapter;
    private final JsonAdapter<QueueInfo> moshiQueueInfoAdapter;

    /**
     * Created once in init() and shared by every provision below, so a store through one provision
     * is seen by the matching observable provision.
     */
    Preference<AuthData> authData;
    Preference<QueueInfo> songQueueInfo;

    @Inject
    public PreferencesProvider(RxSharedPreferences rxSharedPreferences,
                               Moshi moshi) {
        this.rxSharedPreferences = rxSharedPreferences;

        this.moshiAuthDataAdapter = moshi.adapter(AuthData.class);
        this.moshiQueueInfoAdapter = moshi.adapter(QueueInfo.class);

        // Must stay after the two adapter assignments, because init() passes those adapters into
        // the Preference adapters and would otherwise hand them null.
        init();
    }

    private void init() {
        // An empty AuthData is given as the default, and its empty tokens and user id 0 make
        // isEmpty() report no session.
        authData = rxSharedPreferences.getObject(KEY_AUTH_DATA,
                new AuthData(),
                AuthData.getAdapter(moshiAuthDataAdapter));

        songQueueInfo = rxSharedPreferences.getObject(KEY_SONG_QUEUE_INFO,
                new QueueInfo(),
                QueueInfo.getAdapter(moshiQueueInfoAdapter));
    }

    @Override
    protected void initProvisions(final Initializer initializer) {
        initializer.provide(DataManager.Local.AUTH_DATA, new ObservableProvision.Simple<AuthData>() {
            @Override
            public Observable<AuthData> provide() {
                // Subscribers observe the same Preference that the Store provision writes to, so a
                // stored value reaches them without any extra wiring.
                return authData.asObservable();
            }
        });
        initializer.provide(DataManager.Local.Store.AUTH_DATA, new ActionProvision.Simple<AuthData>() {
            @Override
            public Action1<AuthData> provide() {
                return new Action1<AuthData>() {
                    @Override
                    public void call(AuthData valueToStore) {
                        authData.set(valueToStore);
                    }
                };
            }
        });
        initializer.provide(DataManager.Local.SONG_QUEUE_INFO, new ObservableProvision.Simple<QueueInfo>() {
            @Override
            public Observable<QueueInfo> provide() {
                return songQueueInfo.asObservable();
            }
        });
        initializer.provide(DataManager.Local.Store.SONG_QUEUE_INFO, new ActionProvision.Simple<QueueInfo>() {
            @Override
            public Action1<QueueInfo> provide() {
                return new Action1<QueueInfo>() {
                    @Override
                    public void call(QueueInfo valueToStore) {
                        songQueueInfo.set(valueToStore);
                    }
                };
            }
        });

        // Logout writes fresh empty objects instead of removing the keys, so later reads
        // deserialize empty defaults whose AuthData.isEmpty() is true.
        initializer.provide(DataManager.Local.Store.LOGOUT, new ActionProvision.Simple<DataManager.Nothing>() {
            @Override
            public Action1<DataManager.Nothing> provide() {
                return new Action1<DataManager.Nothing>() {
                    @Override
                    public void call(DataManager.Nothing nothing) {
                        authData.set(new AuthData());
                        songQueueInfo.set(new QueueInfo());
                    }
                };
            }
        });
    }

    /**
     * A synchronous read of the current value, for callers that cannot subscribe to the observable
     * provision.
     */
    public AuthData getAuthData() {
        return authData.get();
    }

    /**
     * Unboxes the stored Long into a long; for the default or logged-out AuthData the result is 0.
     */
    public long getUserId() {
        return authData.get().getUserId();
    }
}
