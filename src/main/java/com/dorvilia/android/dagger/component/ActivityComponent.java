/*
 * Declares the per-lifecycle injector for five activities, combining ActivityModule bindings with
 * what ApplicationComponent exposes through its provision methods; an instance can only be built
 * once an ApplicationComponent is supplied as its dependency.
 */
package com.dorvilia.android.dagger.component;

import com.dorvilia.android.activity.AddToPlaylistActivity;
import com.dorvilia.android.activity.DiscoveryActivity;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.activity.LoginActivity;
import com.dorvilia.android.activity.SplashActivity;
import com.dorvilia.android.dagger.module.ActivityModule;
import com.dorvilia.android.dagger.scope.PerLifecycle;

import dagger.Component;

@PerLifecycle
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(AddToPlaylistActivity addToPlaylistActivity);

    void inject(DiscoveryActivity discoveryActivity);

    void inject(HomeActivity homeActivity);

    void inject(LoginActivity loginActivity);

    void inject(SplashActivity splashActivity);
}
