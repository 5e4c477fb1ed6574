/*
 * A lifecycle-scoped component over ApplicationComponent and ServiceModule, whose single inject
 * method fills the injected members of MusicService.
 */
package com.dorvilia.android.dagger.component;

import com.dorvilia.android.dagger.module.ServiceModule;
import com.dorvilia.android.dagger.scope.PerLifecycle;
import com.dorvilia.android.service.MusicService;

import dagger.Component;

@PerLifecycle
@Component(
  dependencies = ApplicationComponent.class,
  modules = { ServiceModule.class }
)
public interface ServiceComponent {

  void inject(MusicService musicService);
}
