/*
 * Supplies app-wide storage and networking objects: preferences, two Realm setups, the cached HTTP
 * client, Moshi, the image loader and the data manager. Including ApiModule lets a component using
 * this module also get the API clients, which take this module's OkHttpClient and Moshi. Picasso
 * uses that same client, so image downloads and API calls share one disk cache.
 */
package com.dorvilia.android.dagger.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bartoszlipinski.dataprovider.ProviderManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.jakewharton.byteunits.DecimalByteUnit;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.dorvilia.android.data.DataManager;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import io.realm.RealmConfiguration;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Provides all data-related dependencies.
 */
@Module(includes = {ApiModule.class})
public class DataModule {

    public static final String HTTP_CACHE_NAME = "http";

    // Uses decimal megabytes: 50 × 1,000,000 = 50,000,000 bytes, which fits within int range for
    // the cast.
    public static final int DISK_CACHE_SIZE = (int) DecimalByteUnit.MEGABYTES.toBytes(50);

    public static final String DB = "db";

    public static final String ANALYTICS_DB = "analytics_db";

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        // MODE_PRIVATE limits the file to this app. The RxSharedPreferences binding wraps this
        // same instance.
        return application.getSharedPreferences("pb-prefs-production", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    RxSharedPreferences provideRxSharedPreferences(SharedPreferences prefs) {
        return RxSharedPreferences.create(prefs);
    }

    @Provides
    @Named(DB)
    @Singleton
    RealmConfiguration provideRealmConfiguration() {
        // deleteRealmIfMigrationNeeded means that a schema change with no migration wipes this
        // file and starts it empty instead of failing.
        return new RealmConfiguration.Builder()
                .name("pbrealm-production.realm")
                .schemaVersion(1L)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Provides
    @Named(ANALYTICS_DB)
    @Singleton
    RealmConfiguration provideAnalyticsRealmConfiguration() {
        // Uses a separate file from the DB Realm, so wiping one on a schema change leaves the
        // other untouched.
        return new RealmConfiguration.Builder()
                .name("pb-analytics-prefs-production")
                .schemaVersion(1L)
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Application app) {
        // Responses are cached in an http folder under the app's cache directory, capped at
        // DISK_CACHE_SIZE.
        File cacheDir = new File(app.getCacheDir(), HTTP_CACHE_NAME);
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
        return new OkHttpClient.Builder()
                .cache(cache)
                .build();
    }

    @Provides
    @Singleton
    Moshi provideMoshi() {
        return new Moshi.Builder()
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Application app, OkHttpClient okHttpClient) {
        return new Picasso.Builder(app)
                .downloader(new OkHttp3Downloader(okHttpClient))
                .listener((picasso, uri, e) -> {
                    // If the exception carries no message, the log line shows the text null.
                    Timber.d("Picasso failure " + uri + " " + e.getMessage());
                })
                .build();
    }

    @Provides
    @Singleton
    ProviderManager provideDataManager(DataManager dataManager) {
        // Exposes the injected DataManager under the ProviderManager type. The same object is
        // returned.
        return dataManager;
    }
}
