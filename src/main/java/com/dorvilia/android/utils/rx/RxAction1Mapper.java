/*
 * Adapts an action on TO into an action on FROM by running the mapping function first and passing
 * its result on. RegardlessOfSubscription uses it to hook a side effect on a value derived from
 * each item.
 */
package com.dorvilia.android.utils.rx;

import rx.functions.Action1;
import rx.functions.Func1;

public class RxAction1Mapper<FROM, TO> implements Action1<FROM> {
    private final Action1<TO> mapped;
    private final Func1<FROM, TO> mapping;

    public RxAction1Mapper(Action1<TO> mapped, Func1<FROM, TO> mapping) {

        this.mapped = mapped;
        this.mapping = mapping;
    }

    public static <FROM, TO> RxAction1Mapper<FROM, TO> create(Action1<TO> mapped,
                                                              Func1<FROM, TO> mapping) {
        return new RxAction1Mapper<>(mapped, mapping);
    }

    @Override
    public void call(FROM from) {
        // If mapping throws, the exception reaches the caller and mapped is not called.
        mapped.call(mapping.call(from));
    }
}
