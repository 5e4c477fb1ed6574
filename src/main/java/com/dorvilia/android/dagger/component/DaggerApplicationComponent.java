/*
 * Implements ApplicationComponent by building, once per instance, a graph of Dagger providers
 * wired from ApplicationModule, DataModule and ApiModule, and answers each provision method from
 * the matching provider. Builder collects the modules, fills in defaults and calls the private
 * constructor, which runs initialize to create every provider in dependency order. Every provider
 * field is wrapped in DoubleCheck, so each binding is created on its first get() and then reused
 * for the life of this component. The three font-view inject methods share the TypefaceManager
 * provider through their members injectors.
 */
package com.dorvilia.android.dagger.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bartoszlipinski.dataprovider.ProviderManager;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.dorvilia.android.dagger.module.ApiModule;
import com.dorvilia.android.dagger.module.ApiModule_ProvideAnalyticsApiRetrofitFactory;
import com.dorvilia.android.dagger.module.ApiModule_ProvideApiClientFactory;
import com.dorvilia.android.dagger.module.ApiModule_ProvideApiRetrofitFactory;
import com.dorvilia.android.dagger.module.ApiModule_ProvideDorviLiaAnalyticsApiFactory;
import com.dorvilia.android.dagger.module.ApiModule_ProvideDorviLiaApiFactory;
import com.dorvilia.android.dagger.module.ApplicationModule;
import com.dorvilia.android.dagger.module.ApplicationModule_ProvideApplicationFactory;
import com.dorvilia.android.dagger.module.ApplicationModule_ProvideContextFactory;
import com.dorvilia.android.dagger.module.DataModule;
import com.dorvilia.android.dagger.module.DataModule_ProvideAnalyticsRealmConfigurationFactory;
import com.dorvilia.android.dagger.module.DataModule_ProvideDataManagerFactory;
import com.dorvilia.android.dagger.module.DataModule_ProvideMoshiFactory;
import com.dorvilia.android.dagger.module.DataModule_ProvideOkHttpClientFactory;
import com.dorvilia.android.dagger.module.DataModule_ProvidePicassoFactory;
import com.dorvilia.android.dagger.module.DataModule_ProvideRealmConfigurationFactory;
import com.dorvilia.android.dagger.module.DataModule_ProvideRxSharedPreferencesFactory;
import com.dorvilia.android.dagger.module.DataModule_ProvideSharedPreferencesFactory;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.DataManagerWatcher;
import com.dorvilia.android.data.DataManagerWatcher_Factory;
import com.dorvilia.android.data.DataManager_Factory;
import com.dorvilia.android.data.local.database.DatabaseProvider;
import com.dorvilia.android.data.local.database.DatabaseProvider_Factory;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.local.preferences.PreferencesProvider_Factory;
import com.dorvilia.android.data.remote.api.AnalyticsApiProvider;
import com.dorvilia.android.data.remote.api.AnalyticsApiProvider_Factory;
import com.dorvilia.android.data.remote.api.ApiProvider;
import com.dorvilia.android.data.remote.api.ApiProvider_Factory;
import com.dorvilia.android.data.remote.api.DorviLiaAnalyticsApi;
import com.dorvilia.android.data.remote.api.DorviLiaApi;
import com.dorvilia.android.receiver.Alarm;
import com.dorvilia.android.receiver.Alarm_Factory;
import com.dorvilia.android.utils.TypefaceManager;
import com.dorvilia.android.utils.TypefaceManager_Factory;
import com.dorvilia.android.utils.rx.RxManagerRegistrar;
import com.dorvilia.android.utils.rx.RxManagerRegistrar_Factory;
import com.dorvilia.android.view.FontButton;
import com.dorvilia.android.view.FontButton_MembersInjector;
import com.dorvilia.android.view.FontEditText;
import com.dorvilia.android.view.FontEditText_MembersInjector;
import com.dorvilia.android.view.FontTextView;
import com.dorvilia.android.view.FontTextView_MembersInjector;
import com.dorvilia.android.view.RefreshableRecycler;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Instances come only from builder(), because the constructor is private.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Base HTTP client built from the Application by DataModule. Picasso uses this client directly,
   * while the API client below is derived from it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Client made by ApiModule on top of provideOkHttpClientProvider. Both Retrofit providers take
   * this same memoized client instance.
   */
  private Provider<OkHttpClient> provideApiClientProvider;

  private Provider<Moshi> provideMoshiProvider;

  /**
   * The API and analytics Retrofit providers have the same type and the same three inputs; only
   * the ApiModule factory method that builds them differs.
   */
  private Provider<Retrofit> provideApiRetrofitProvider;

  private Provider<DorviLiaApi> provideDorviLiaApiProvider;

  private Provider<ApiProvider> apiProvider;

  private Provider<Retrofit> provideAnalyticsApiRetrofitProvider;

  private Provider<DorviLiaAnalyticsApi> provideDorviLiaAnalyticsApiProvider;

  private Provider<AnalyticsApiProvider> analyticsApiProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<RxSharedPreferences> provideRxSharedPreferencesProvider;

  private Provider<PreferencesProvider> preferencesProvider;

  private Provider<RealmConfiguration> provideRealmConfigurationProvider;

  private Provider<DatabaseProvider> databaseProvider;

  private Provider<DataManagerWatcher> dataManagerWatcherProvider;

  private Provider<DataManager> dataManagerProvider;

  /**
   * This ProviderManager binding comes from DataModule's provideDataManager, which is given
   * dataManagerProvider; providerManager() returns it.
   */
  private Provider<ProviderManager> provideDataManagerProvider;

  private Provider<Alarm> alarmProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<RxManagerRegistrar> rxManagerRegistrarProvider;

  private Provider<TypefaceManager> typefaceManagerProvider;

  private Provider<RealmConfiguration> provideAnalyticsRealmConfigurationProvider;

  /**
   * Members injectors are not wrapped in DoubleCheck, but each one holds the memoized
   * TypefaceManager provider, so every injected font view receives the same TypefaceManager.
   */
  private MembersInjector<FontTextView> fontTextViewMembersInjector;

  private MembersInjector<FontEditText> fontEditTextMembersInjector;

  private MembersInjector<FontButton> fontButtonMembersInjector;

  /**
   * Only reached through Builder.build, which has already set all three modules. The assert runs
   * only when assertions are enabled; otherwise a null builder fails inside initialize with a
   * NullPointerException.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component; callers must set an ApplicationModule before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order: each factory receives provider fields assigned
   * earlier, so a field must be set before any later line passes it in. For example, moving the
   * OkHttp client assignment below the API client one would hand a null provider to
   * ApiModule_ProvideApiClientFactory. DoubleCheck defers creating each object until its first
   * get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Application and Context both come from the caller-supplied ApplicationModule, the one module
    // that build() cannot create by default.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));

    this.provideOkHttpClientProvider =
        DoubleCheck
            .provider(
                DataModule_ProvideOkHttpClientFactory
                    .create(builder.dataModule, provideApplicationProvider));

    this.provideApiClientProvider =
        DoubleCheck
            .provider(
                ApiModule_ProvideApiClientFactory
                    .create(builder.apiModule, provideOkHttpClientProvider));

    this.provideMoshiProvider =
        DoubleCheck.provider(DataModule_ProvideMoshiFactory.create(builder.dataModule));

    // The API Retrofit combines the Context, the ApiModule client and the shared Moshi instance,
    // so it must follow all three assignments.
    this.provideApiRetrofitProvider =
        DoubleCheck
            .provider(
                ApiModule_ProvideApiRetrofitFactory.create(
                    builder.apiModule,
                    provideContextProvider,
                    provideApiClientProvider,
                    provideMoshiProvider));

    this.provideDorviLiaApiProvider =
        DoubleCheck
            .provider(
                ApiModule_ProvideDorviLiaApiFactory
                    .create(builder.apiModule, provideApiRetrofitProvider));

    // ApiProvider receives both the DorviLiaApi service and the Retrofit that service was created
    // from. The noOp members injector means no fields are injected into it afterwards.
    this.apiProvider =
        DoubleCheck.provider(
            ApiProvider_Factory.create(
                MembersInjectors.<ApiProvider>noOp(),
                provideContextProvider,
                provideDorviLiaApiProvider,
                provideApiRetrofitProvider));

    this.provideAnalyticsApiRetrofitProvider =
        DoubleCheck
            .provider(
                ApiModule_ProvideAnalyticsApiRetrofitFactory.create(
                    builder.apiModule,
                    provideContextProvider,
                    provideApiClientProvider,
                    provideMoshiProvider));

    this.provideDorviLiaAnalyticsApiProvider =
        DoubleCheck
            .provider(
                ApiModule_ProvideDorviLiaAnalyticsApiFactory
                    .create(builder.apiModule, provideAnalyticsApiRetrofitProvider));

    // Mirrors ApiProvider for the analytics side, but without a Context.
    this.analyticsApiProvider =
        DoubleCheck.provider(
            AnalyticsApiProvider_Factory.create(
                MembersInjectors.<AnalyticsApiProvider>noOp(),
                provideDorviLiaAnalyticsApiProvider,
                provideAnalyticsApiRetrofitProvider));

    // SharedPreferences feeds RxSharedPreferences, which together with the same Moshi instance
    // used by both Retrofits feeds PreferencesProvider.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPreferencesFactory.create(builder.dataModule, provideApplicationProvider));

    this.provideRxSharedPreferencesProvider =
        DoubleCheck
            .provider(
                DataModule_ProvideRxSharedPreferencesFactory
                    .create(builder.dataModule, provideSharedPreferencesProvider));

    this.preferencesProvider =
        DoubleCheck.provider(
            PreferencesProvider_Factory.create(
                MembersInjectors.<PreferencesProvider>noOp(),
                provideRxSharedPreferencesProvider,
                provideMoshiProvider));

    this.provideRealmConfigurationProvider =
        DoubleCheck.provider(DataModule_ProvideRealmConfigurationFactory.create(builder.dataModule));

    // DatabaseProvider is built on the "db" Realm configuration, not the analytics one.
    this.databaseProvider =
        DoubleCheck.provider(
            DatabaseProvider_Factory.create(
                MembersInjectors.<DatabaseProvider>noOp(),
                provideRealmConfigurationProvider));

    // The watcher has no dependencies, so its factory takes no arguments.
    this.dataManagerWatcherProvider = DoubleCheck.provider(DataManagerWatcher_Factory.create());

    // DataManager joins five sources built above: the API provider, the analytics API provider,
    // preferences, the database provider and the watcher. Any reordering must keep all five
    // assignments above this one.
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataManager_Factory.create(
                MembersInjectors.<DataManager>noOp(),
                apiProvider,
                analyticsApiProvider,
                preferencesProvider,
                databaseProvider,
                dataManagerWatcherProvider));

    // Wraps the DataManager into the ProviderManager binding through DataModule, which is why this
    // must follow dataManagerProvider.
    this.provideDataManagerProvider =
        DoubleCheck
            .provider(
                DataModule_ProvideDataManagerFactory.create(builder.dataModule, dataManagerProvider));

    this.alarmProvider =
        DoubleCheck.provider(Alarm_Factory.create(provideContextProvider));

    // Picasso gets the base OkHttp client rather than the API client, along with the Application.
    this.providePicassoProvider =
        DoubleCheck.provider(
            DataModule_ProvidePicassoFactory.create(builder.dataModule, provideApplicationProvider, provideOkHttpClientProvider));

    this.rxManagerRegistrarProvider =
        DoubleCheck.provider(RxManagerRegistrar_Factory.create());

    this.typefaceManagerProvider =
        DoubleCheck.provider(TypefaceManager_Factory.create(provideContextProvider));

    // Built independently of the "db" configuration and read only by analyticsRealmConfiguration()
    // in this class.
    this.provideAnalyticsRealmConfigurationProvider =
        DoubleCheck
            .provider(
                DataModule_ProvideAnalyticsRealmConfigurationFactory
                    .create(builder.dataModule));

    // All three injectors take the same memoized TypefaceManager provider, so it must be assigned
    // before these lines.
    this.fontTextViewMembersInjector = FontTextView_MembersInjector.create(typefaceManagerProvider);

    this.fontEditTextMembersInjector = FontEditText_MembersInjector.create(typefaceManagerProvider);

    this.fontButtonMembersInjector = FontButton_MembersInjector.create(typefaceManagerProvider);
  }

  /**
   * Each provision method calls get() on its memoized provider, so repeated calls on one component
   * return the same instance.
   */
  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public ProviderManager providerManager() {
    // Returns the ProviderManager that DataModule built from the DataManager, not
    // dataManagerProvider itself.
    return provideDataManagerProvider.get();
  }

  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public Alarm alarm() {
    return alarmProvider.get();
  }

  @Override
  public Picasso picasso() {
    return providePicassoProvider.get();
  }

  @Override
  public PreferencesProvider preferencesProvider() {
    return preferencesProvider.get();
  }

  @Override
  public RxManagerRegistrar rxManagerRegistrar() {
    return rxManagerRegistrarProvider.get();
  }

  @Override
  public TypefaceManager typefaceManager() {
    return typefaceManagerProvider.get();
  }

  @Override
  public RealmConfiguration realmConfiguration() {
    // Backs the @Named("db") binding.
    return provideRealmConfigurationProvider.get();
  }

  @Override
  public RealmConfiguration analyticsRealmConfiguration() {
    // Backs the @Named("analytics_db") binding.
    return provideAnalyticsRealmConfigurationProvider.get();
  }

  @Override
  public void inject(FontTextView fontTextView) {
    // Sets the view's injected fields, taking TypefaceManager from the shared provider.
    fontTextViewMembersInjector.injectMembers(fontTextView);
  }

  @Override
  public void inject(FontEditText fontEditText) {
    fontEditTextMembersInjector.injectMembers(fontEditText);
  }

  @Override
  public void inject(FontButton fontButton) {
    fontButtonMembersInjector.injectMembers(fontButton);
  }

  @Override
  public void inject(RefreshableRecycler refreshableRecycler) {
    // RefreshableRecycler has no injected members in this graph, so the noOp injector leaves the
    // view unchanged.
    MembersInjectors.<RefreshableRecycler>noOp().injectMembers(refreshableRecycler);
  }

  /**
   * Collects the modules for one component. Factories keep the module objects they were created
   * with, so setter calls made after build() do not affect a component already built.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private DataModule dataModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * ApplicationModule is mandatory because it supplies the Application and Context. A missing
     * DataModule or ApiModule is replaced by a new default instance stored in this builder, so a
     * second build() reuses those modules but still creates a separate component with its own
     * singletons.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull and returns this for chaining; the other two
     * setters do the same.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
