/*
 * Supplies one Application instance under two bindings: as Application, and as a Context qualified
 * with @ApplicationContext. Both return the object passed to the constructor, which is not
 * null-checked here.
 */
package com.dorvilia.android.dagger.module;

import android.app.Application;
import android.content.Context;

import com.dorvilia.android.dagger.qualifier.ApplicationContext;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the application instance, both as Application and as the application Context.
 */
@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    @ApplicationContext
    Context provideContext() {
        // The same object as provideApplication, typed as Context.
        return application;
    }
}
