/*
 * Base for action provisions: subclasses turn a parameter into an Action1, and Simple turns no
 * parameter into one, ignoring the Void argument (null from the manager's single-argument get).
 */
package com.bartoszlipinski.dataprovider;

import rx.functions.Action1;

/**
 * This is the provider for data (action).
 */
@SuppressWarnings({"UnusedDeclaration", "AbstractClassNeverImplemented"})
public abstract class ActionProvision<Param, Result> extends Provision.BaseActionProvision<Param, Result> {

    public static abstract class Simple<Result> extends Provision.BaseActionProvision<Void, Result> {

        public abstract Action1<Result> provide();

        @Override
        public final Action1<Result> provide(Void param) {
            return provide();
        }

    }

}
