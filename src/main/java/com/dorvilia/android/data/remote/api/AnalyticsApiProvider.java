/*
 * Exposes the analytics batch upload as a provision registered under
 * DataManager.Remote.BATCH_ANALYTICS. Given an AnalyticsBatchRequest, it calls sendEventBatch with
 * the request's authorization and events, moves the call onto the RxJava io scheduler and delivery
 * onto the Android main thread, then maps each Retrofit Result to its response body. A Result that
 * Results.isFailure flags becomes a RuntimeException thrown inside map, which RxJava hands to the
 * subscriber as onError. One scheduler transformer is shared by every chain through an unchecked
 * cast.
 */
package com.dorvilia.android.data.remote.api;

import com.bartoszlipinski.dataprovider.ObservableProvision;
import com.bartoszlipinski.dataprovider.Provider;
import com.dorvilia.android.data.DataManager;
import com.dorvilia.android.data.remote.api.request.AnalyticsBatchRequest;
import com.dorvilia.android.data.remote.utils.Results;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Singleton
public class AnalyticsApiProvider extends Provider {

    /**
     * A single instance serves every element type; it only changes threads and passes items
     * through untouched, so reinterpreting its type parameters does not change behaviour.
     */
    private final Observable.Transformer<?, ?> SCHEDULERS_TRANSFORMER = new Observable.Transformer<Object, Object>() {
        @Override
        public Observable<Object> call(Observable<Object> observable) {
            // subscribeOn puts the HTTP call on the io pool; observeOn then delivers items and
            // errors on the main thread, so subscribers may update UI directly.
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private final DorviLiaAnalyticsApi analyticsApi;
    private final Retrofit retrofit;


    @Inject
    public AnalyticsApiProvider(DorviLiaAnalyticsApi api, @Named("analytics_api") Retrofit retrofit) {
        this.analyticsApi = api;
        this.retrofit = retrofit;
    }

    /**
     * Casts the shared transformer to the caller's T so that compose keeps the chain's element
     * type without allocating a new transformer.
     */
    @SuppressWarnings("unchecked") <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) SCHEDULERS_TRANSFORMER;
    }

    /**
     * Mapper for endpoints without a payload: it runs the failure check with the body check off,
     * then emits null typed as Void.
     */
    Func1<retrofit2.adapter.rxjava.Result<?>, Void> resultWithoutBody() {
        return result -> {
            checkIfIsFailure(result, false);
            return null;
        };
    }

    <T> Func1<retrofit2.adapter.rxjava.Result<T>, T> resultWithBody() {
        // Runs the check with the body check on; response().body() is read only after the check
        // passes.
        return result -> {
            checkIfIsFailure(result, true);
            return result.response().body();
        };
    }

    private void checkIfIsFailure(retrofit2.adapter.rxjava.Result<?> result, boolean withBodyCheck) {
        if (Results.isFailure(withBodyCheck)
                .call(result)) {
            // A throw inside an Rx map turns into onError downstream; the message carries no
            // status code or body.
            throw new RuntimeException("Failure");
        }
    }


    @Override
    protected void initProvisions(Provider.Initializer initializer) {
        initializer.provide(
                DataManager.Remote.BATCH_ANALYTICS,
                new ObservableProvision<AnalyticsBatchRequest, Object>() {
                    @Override
                    public Observable<Object> provide(AnalyticsBatchRequest request) {
                        // compose comes before map, so map (the failure check and body extraction)
                        // runs after observeOn, on the main thread, while only the request runs on
                        // io.
                        return analyticsApi.sendEventBatch(request.getAuthorization(), request.getAnalyticsEvents())
                                .compose(AnalyticsApiProvider.this.<retrofit2.adapter.rxjava.Result<Object>>applySchedulers())
                                .<Object>map(AnalyticsApiProvider.this.<Object>resultWithBody());
                    }
                }
        );
    }
}
