/*
 * Creates the activity-level injection graph. The Builder requires an ApplicationComponent, and
 * the private constructor runs initialize. Each inject method hands an activity either to its
 * members injector or to a no-op. Values owned by the application side (data manager, Rx
 * registrar, Realm configuration, preferences, alarm) are fetched from that component on each
 * request. HomeActivity and SplashActivity receive members; the other three activities receive
 * nothing.
 */
package com.dorvilia.android.dagger.component;

import com.dorvilia.android.activity.AddToPlaylistActivity;
import com.dorvilia.android.activity.DiscoveryActivity;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.activity.HomeActivity_MembersInjector;
import com.dorvilia.android.activity.LoginActivity;
import com.dorvilia.android.activity.SplashActivity;
import com.dorvilia.android.activity.SplashActivity_MembersInjector;
import com.dorvilia.android.dagger.module.ActivityModule;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.mvp.presenter.activity.Home_MvpPresenter;
import com.dorvilia.android.mvp.presenter.activity.Home_MvpPresenter_Factory;
import com.dorvilia.android.receiver.Alarm;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.RxManagerRegistrar;
import com.dorvilia.android.utils.rx.RxManager_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

/**
 * Wires the activities' injected members from the ApplicationComponent. All providers are built
 * once in initialize and reused by every inject call on this instance.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Set once in initialize and read by the factories and injectors created after it.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<RxManagerRegistrar> rxManagerRegistrarProvider;

  private Provider<RxManager> rxManagerProvider;

  private Provider<RealmConfiguration> realmConfigurationProvider;

  private Provider<Home_MvpPresenter> home_MvpPresenterProvider;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private Provider<PreferencesProvider> preferencesProvider;

  private Provider<Alarm> alarmProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which has already checked
   * applicationComponent.
   */
  private DaggerActivityComponent(Builder builder) {
    // Only checked when assertions are enabled.
    assert builder != null;
    // Every provider and injector is built now, so later inject calls only run them.
    initialize(builder);
  }

  /**
   * Call applicationComponent(...) before build, which otherwise throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each provider is assigned before any factory or injector that takes
   * it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Delegates to the application component on every get; a null result throws.
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Copied when initialize runs, so the factory keeps that component even if the builder
          // changes later.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.rxManagerRegistrarProvider =
        new Factory<RxManagerRegistrar>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RxManagerRegistrar get() {
            return Preconditions.checkNotNull(
                applicationComponent.rxManagerRegistrar(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // RxManager is @PerLifecycle, so one instance is cached per component.
    this.rxManagerProvider =
        DoubleCheck.provider(RxManager_Factory.create(rxManagerRegistrarProvider));

    // Not cached here, so each presenter gets whatever configuration the application component
    // returns at that time.
    this.realmConfigurationProvider =
        new Factory<RealmConfiguration>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RealmConfiguration get() {
            return Preconditions.checkNotNull(
                applicationComponent.realmConfiguration(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Unscoped: each get builds a fresh presenter.
    this.home_MvpPresenterProvider =
        Home_MvpPresenter_Factory.create(
            MembersInjectors.<Home_MvpPresenter>noOp(),
            dataManagerProvider,
            rxManagerProvider,
            realmConfigurationProvider);

    // Must follow home_MvpPresenterProvider. With that provider unscoped, two injected
    // HomeActivity instances get separate presenters.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(home_MvpPresenterProvider);

    // Asks the application component on each get, like the other delegating factories, and feeds
    // only the splash injector.
    this.preferencesProvider =
        new Factory<PreferencesProvider>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PreferencesProvider get() {
            return Preconditions.checkNotNull(
                applicationComponent.preferencesProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Used only by the splash injector, alongside preferencesProvider.
    this.alarmProvider =
        new Factory<Alarm>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Alarm get() {
            return Preconditions.checkNotNull(
                applicationComponent.alarm(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Last assignment, because it needs both providers above.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(preferencesProvider, alarmProvider);
  }

  @Override
  public void inject(AddToPlaylistActivity addToPlaylistActivity) {
    // Nothing to inject, so this call does no work.
    MembersInjectors.<AddToPlaylistActivity>noOp().injectMembers(addToPlaylistActivity);
  }

  /**
   * Also a no-op, because DiscoveryActivity has no injected members in this graph.
   */
  @Override
  public void inject(DiscoveryActivity discoveryActivity) {
    MembersInjectors.<DiscoveryActivity>noOp().injectMembers(discoveryActivity);
  }

  /**
   * Sets presenter. HomeActivity calls this after ButterKnife.bind and before
   * presenter.attachView, which reads the field set here.
   */
  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    MembersInjectors.<LoginActivity>noOp().injectMembers(loginActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    // Fills SplashActivity's members from the preferences and alarm providers.
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  /**
   * Collects the one required dependency; its constructor is private, so builder() is the only way
   * to get one.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ActivityComponent build() {
      // No delegating factory could work without an application component, so build fails early
      // and puts that type's canonical name in the message.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // A null module throws NullPointerException here, even though the module is otherwise
      // dropped.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once; calling this again replaces the earlier component before build.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
