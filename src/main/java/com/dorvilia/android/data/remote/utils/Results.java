/*
 * Supplies reusable predicates and a mapper for Retrofit Result values, for filtering and mapping
 * Rx streams of call results. Success means no transport error and a successful response,
 * optionally also requiring a non-null body; failure is the exact negation of the chosen success
 * check.
 */
package com.dorvilia.android.data.remote.utils;

import retrofit2.adapter.rxjava.Result;

import rx.functions.Func1;

public final class Results {

  private static final Func1<Result<?>, Boolean> SUCCESS_WITHOUT_BODY_CHECK =
      result -> !result.isError()
          && result.response().isSuccessful();

  private static final Func1<Result<?>, Boolean> SUCCESS_WITH_BODY_CHECK =
      result -> !result.isError()
          && result.response().isSuccessful()
          && result.response().body() != null;

  public static Func1<Result<?>, Boolean> isSuccess() {
    return isSuccess(true);
  }

  /**
   * Returns one of two shared predicates, so no new lambda is allocated per call.
   */
  public static Func1<Result<?>, Boolean> isSuccess(boolean withBodyCheck) {
    return withBodyCheck ? SUCCESS_WITH_BODY_CHECK : SUCCESS_WITHOUT_BODY_CHECK;
  }

  public static Func1<Result<?>, Boolean> isFailure() {
    return isFailure(true);
  }

  public static Func1<Result<?>, Boolean> isFailure(boolean withBodyCheck) {
    return Funcs.not(isSuccess(withBodyCheck));
  }

  @SuppressWarnings("unchecked")
  public static <T> Func1<Result<T>, T> body() {
    return result -> result.response().body();
  }

  // No instances.
  private Results() {
    throw new AssertionError("No instances.");
  }
}
