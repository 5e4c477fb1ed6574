package com.dorvilia.android.data.remote.utils;

import rx.functions.Func1;

/**
 * Complements the {@code rx.functions} package with some common functions.
 */
public final class Funcs {

  /**
   * Returns a function that is the negation of the given predicate.
   */
  public static <T> Func1<T, Boolean> not(final Func1<T, Boolean> predicate) {
    // The predicate is called on every invocation and its result is inverted; nothing is cached.
    return t -> !predicate.call(t);
  }

  // No instances.
  private Funcs() {
    throw new AssertionError("No instances.");
  }

}
