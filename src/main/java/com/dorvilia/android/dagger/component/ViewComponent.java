/*
 * A lifecycle-scoped component over ApplicationComponent and ViewModule; it declares no inject or
 * provision methods, so it exposes nothing.
 */
package com.dorvilia.android.dagger.component;

import com.dorvilia.android.dagger.module.ViewModule;
import com.dorvilia.android.dagger.scope.PerLifecycle;

import dagger.Component;

@PerLifecycle
@Component(
    dependencies = ApplicationComponent.class,
    modules      = {ViewModule.class}
)
public interface ViewComponent {
}
