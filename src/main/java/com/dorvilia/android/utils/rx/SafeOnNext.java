/*
 * Subscriber that hands each item to a given action and ignores completion and errors, so a
 * failing stream simply stops delivering items.
 */
package com.dorvilia.android.utils.rx;

import rx.Subscriber;
import rx.functions.Action1;

public class SafeOnNext<T> extends Subscriber<T> {

    private final Action1<T> action1;

    private SafeOnNext(Action1<T> action1) {

        this.action1 = action1;
    }

    public static <T> SafeOnNext<T> with(Action1<T> action1) {
        return new SafeOnNext<>(action1);
    }

    /**
     * Builds a subscriber whose action does nothing, so items are consumed and dropped.
     */
    public static <T> SafeOnNext<T> empty() {
        return with(t -> {
        });
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {

    }

    /**
     * Being final, this and onError cannot be overridden, so subclasses keep the item-forwarding
     * and error-swallowing behaviour.
     */
    @Override
    public final void onNext(T t) {
        action1.call(t);
    }
}
