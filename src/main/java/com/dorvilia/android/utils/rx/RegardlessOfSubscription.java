/*
 * Transformers that run a side effect once per upstream item, however many subscribers there are.
 * publish plus autoConnect connects upstream on the first downstream subscription, and later
 * subscribers share that one stream. Per RxJava's autoConnect, upstream stays connected after
 * subscribers leave.
 */
package com.dorvilia.android.utils.rx;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;

public class RegardlessOfSubscription {
    /**
     * Each item goes through mappingFunction before mappedDoOnNext sees it, while the stream
     * itself still emits the unmapped items.
     */
    public static <T, R> Observable.Transformer<T, T> doOnNext(Action1<R> mappedDoOnNext, Func1<T, R> mappingFunction) {
        return doOnNext(RxAction1Mapper.create(mappedDoOnNext, mappingFunction));
    }

    public static <T> Observable.Transformer<T, T> doOnNext(final Action1<T> doOnNext) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                ConnectableObservable co = observable.doOnNext(doOnNext).publish();
                return co.autoConnect();
            }
        };
    }
}
