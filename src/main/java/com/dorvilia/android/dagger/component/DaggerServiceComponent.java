/*
 * Builds an injector for MusicService out of bindings exposed by an ApplicationComponent. The
 * Builder must receive that component before build; the constructor then runs initialize, which
 * wraps each needed parent method in a provider, caches an RxManager made from the registrar, and
 * passes the context, Realm configuration, RxManager and DataManager providers to the
 * MusicProvider factory, which feeds the members injector. inject only forwards the service to
 * that injector, so the wiring is fixed once the component exists.
 */
package com.dorvilia.android.dagger.component;

import android.content.Context;

import com.dorvilia.android.dagger.module.ServiceModule;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.player.model.MusicProvider;
import com.dorvilia.android.player.model.MusicProvider_Factory;
import com.dorvilia.android.service.MusicService;
import com.dorvilia.android.service.MusicService_MembersInjector;
import com.dorvilia.android.utils.rx.RxManager;
import com.dorvilia.android.utils.rx.RxManagerRegistrar;
import com.dorvilia.android.utils.rx.RxManager_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

/**
 * Wires MusicService's injected members from the ApplicationComponent. All providers are built
 * once in initialize.
 */
public final class DaggerServiceComponent implements ServiceComponent {
  private Provider<Context> contextProvider;

  private Provider<RealmConfiguration> realmConfigurationProvider;

  private Provider<RxManagerRegistrar> rxManagerRegistrarProvider;

  /**
   * Wrapped in DoubleCheck, so the first get creates the RxManager and every later get from this
   * component returns that same instance.
   */
  private Provider<RxManager> rxManagerProvider;

  private Provider<DataManager> dataManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so this component caches no MusicProvider; each get goes to the
   * factory.
   */
  private Provider<MusicProvider> musicProvider;

  private MembersInjector<MusicService> musicServiceMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already rejected a missing application
   * component.
   */
  private DaggerServiceComponent(Builder builder) {
    // Only checked when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Static entry point, since the Builder constructor is private.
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
    this.contextProvider =
        new Factory<Context>() {
          // Read once when initialize runs, so the factory keeps this component even if the
          // builder is given another one later.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // DataManager comes from the parent on each get; unlike RxManager, it is not cached here.
    this.dataManagerProvider =
        new Factory<DataManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public DataManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.musicProvider =
        MusicProvider_Factory.create(
            contextProvider, realmConfigurationProvider, rxManagerProvider, dataManagerProvider);

    this.musicServiceMembersInjector = MusicService_MembersInjector.create(musicProvider);
  }

  @Override
  public void inject(MusicService musicService) {
    // Delegates wholly to the injector built in initialize; this component keeps no other per-call
    // state.
    musicServiceMembersInjector.injectMembers(musicService);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ServiceComponent build() {
      // True only when applicationComponent was never called, since that setter already rejects
      // null.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder serviceModule(ServiceModule serviceModule) {
      // The module is discarded, yet a null argument still throws NullPointerException.
      Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Calling this again replaces the earlier component; build uses whichever was set last.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
