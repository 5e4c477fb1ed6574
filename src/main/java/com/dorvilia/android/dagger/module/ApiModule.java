/*
 * Builds the two REST clients for the app's object graph. The shared OkHttpClient is copied into a
 * privately named client, which then backs two Retrofit instances that differ only in the base URL
 * read from string resources. Each Retrofit turns one interface into a service. Both Retrofits use
 * the single Moshi for JSON and put calls on the RxJava io scheduler. The API and ANALYTICS_API
 * qualifiers keep the two Retrofit bindings of the same type apart.
 */
package com.dorvilia.android.dagger.module;

import android.content.Context;

import com.dorvilia.android.dagger.qualifier.ApplicationContext;
import com.dorvilia.android.data.remote.api.DorviLiaAnalyticsApi;
import com.dorvilia.android.data.remote.api.DorviLiaApi;
import com.shutterstock.dorvilia.android.R;
import com.squareup.moshi.Moshi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import rx.schedulers.Schedulers;

/**
 * Provides all API-related dependencies.
 */
@Module
public class ApiModule {

    /**
     * Qualifier for the copied client. It is private, so only this module's methods can request
     * that binding.
     */
    private static final String API_OK_HTTP_CLIENT = "API_OkHttpClient";

    public static final String API = "api";

    public static final String ANALYTICS_API = "analytics_api";


    @Provides
    @Named(API_OK_HTTP_CLIENT)
    @Singleton
    OkHttpClient provideApiClient(OkHttpClient client) {
        // newBuilder keeps the source client's settings and shares its connection pool and cache.
        // Nothing is changed before build, so the copy behaves like the shared client.
        OkHttpClient.Builder builder = client.newBuilder();
        return builder.build();
    }

    @Provides
    @Named(API)
    @Singleton
    Retrofit provideApiRetrofit(@ApplicationContext Context context,
                                @Named(API_OK_HTTP_CLIENT) OkHttpClient client, Moshi moshi) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(HttpUrl.parse(context.getString(R.string.api_url)))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    @Provides
    @Named(ANALYTICS_API)
    @Singleton
    Retrofit provideAnalyticsApiRetrofit(@ApplicationContext Context context,
                                         @Named(API_OK_HTTP_CLIENT) OkHttpClient client,
                                         Moshi moshi) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(HttpUrl.parse(context.getString(R.string.analytics_url)))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    @Provides
    @Singleton
    DorviLiaApi provideDorviLiaApi(@Named(API) Retrofit retrofit) {
        return retrofit.create(DorviLiaApi.class);
    }

    @Provides
    @Singleton
    DorviLiaAnalyticsApi provideDorviLiaAnalyticsApi(
            @Named(ANALYTICS_API) Retrofit retrofit) {
        return retrofit.create(DorviLiaAnalyticsApi.class);
    }
}
