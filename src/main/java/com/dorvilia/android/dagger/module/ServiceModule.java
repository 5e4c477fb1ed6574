/*
 * Declares an empty Dagger module that adds no bindings to any component.
 */
package com.dorvilia.android.dagger.module;

import dagger.Module;

@Module
public class ServiceModule {
}
