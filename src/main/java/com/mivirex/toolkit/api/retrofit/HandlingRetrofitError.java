/*
 * Declares a single hook that accepts a RetrofitError for handling.
 */
package com.mivirex.toolkit.api.retrofit;

import retrofit.RetrofitError;

public interface HandlingRetrofitError {
    void handleCallbackError(RetrofitError error);
}
