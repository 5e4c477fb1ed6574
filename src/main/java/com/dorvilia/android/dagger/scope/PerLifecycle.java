/*
 * Runtime-retained javax.inject scope annotation; Dagger keeps one instance per scoped binding for
 * each component that uses it.
 */
package com.dorvilia.android.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerLifecycle {
}
