/*
 * Base for observable provisions: subclasses return an Observable for a parameter, and Simple
 * returns one without a parameter, ignoring the Void argument that the manager passes as null.
 */
package com.bartoszlipinski.dataprovider;

import rx.Observable;

/**
 * This is the provider for data (observable).
 */
@SuppressWarnings({"UnusedDeclaration", "AbstractClassNeverImplemented"})
public abstract class ObservableProvision<Param, Result>
        extends Provision.BaseObservableProvision<Param, Result> {

    public static abstract class Simple<Result> extends Provision.BaseObservableProvision<Void, Result> {

        public abstract Observable<Result> provide();

        @Override
        public final Observable<Result> provide(Void param) {
            return provide();
        }

    }

}
