/*
 * Declares the app-wide singleton graph built from ApplicationModule and DataModule. Its provision
 * methods expose shared objects such as the Application, DataManager, Picasso and both Realm
 * configurations, and its inject methods fill the fields of custom views. Only bindings exposed
 * through these provision methods are visible to dependent components such as ActivityComponent,
 * so removing one can break their graphs.
 */
package com.dorvilia.android.dagger.component;

import android.app.Application;
import android.content.Context;

import com.bartoszlipinski.dataprovider.ProviderManager;
import com.dorvilia.android.dagger.module.ApplicationModule;
import com.dorvilia.android.dagger.module.DataModule;
import com.dorvilia.android.dagger.qualifier.ApplicationContext;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.receiver.Alarm;
import com.dorvilia.android.utils.TypefaceManager;
import com.dorvilia.android.utils.rx.RxManagerRegistrar;
import com.dorvilia.android.view.FontButton;
import com.dorvilia.android.view.FontEditText;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.RefreshableRecycler;
import com.squareup.picasso.Picasso;

import dagger.Component;

import io.realm.RealmConfiguration;

import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, DataModule.class})
public interface ApplicationComponent {
    Application application();

    @ApplicationContext
    Context context();

    ProviderManager providerManager();

    DataManager dataManager();

    Alarm alarm();

    Picasso picasso();

    PreferencesProvider preferencesProvider();

    RxManagerRegistrar rxManagerRegistrar();

    TypefaceManager typefaceManager();

    // Both Realm configurations have the same type, so the @Named qualifiers are what tell them
    // apart; DaggerApplicationComponent backs them with two separate DataModule providers.
    @Named("db")
    RealmConfiguration realmConfiguration();

    @Named("analytics_db")
    RealmConfiguration analyticsRealmConfiguration();

    /*
     * Injections on app wide components (views, recyclerViews etc.)
     */

    void inject(FontTextView fontTextView);

    void inject(FontEditText fontEditText);

    void inject(FontButton fontButton);

    void inject(RefreshableRecycler refreshableRecycler);
}
