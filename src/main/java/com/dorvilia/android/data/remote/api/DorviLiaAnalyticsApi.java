/*
 * Retrofit interface for analytics uploads: one PUT for a single event and one for a batch, each
 * sending an authorization header and a request body. Both return Result, so HTTP errors reach
 * callers as values rather than as onError.
 */
package com.dorvilia.android.data.remote.api;

import com.dorvilia.android.data.remote.api.request.AnalyticsEvents;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

import rx.Observable;

public interface DorviLiaAnalyticsApi {

    /**
     * HTTP header names are case-insensitive, so this matches the lowercase constant in
     * DorviLiaApi.
     */
    String AUTHORIZATION = "Authorization";

    String STAGING_RECORD = "AilyticsTest/streams/AILYTICS-TEST/record";
    String STAGING_RECORDS = "AilyticsTest/streams/AILYTICS-TEST/records";

    String PROD_RECORD = "ailytics/record";
    String PROD_RECORDS = "ailytics/records";

    /**
     * The paths are relative and resolve against the base URL of whichever Retrofit instance
     * creates this interface.
     */
    @PUT(PROD_RECORD)
    Observable<Result<Object>> sendEvent(@Header(AUTHORIZATION) String auth, @Body Object body);

    /**
     * The batch body is an AnalyticsEvents object, serialized by the converter configured on that
     * Retrofit instance.
     */
    @PUT(PROD_RECORDS)
    Observable<Result<Object>> sendEventBatch(@Header(AUTHORIZATION) String auth, @Body AnalyticsEvents analyticsEvents);

}
