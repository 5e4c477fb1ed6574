/*
 * Declares three provision shapes a Provider registers and the manager calls: provide(param)
 * returns a value, an Observable, or an Action1, chosen by the id kind.
 */
package com.bartoszlipinski.dataprovider;

import rx.Observable;
import rx.functions.Action1;

/**
 * Internal representation of the provider and its provided data.
 */
abstract class Provision<Param, Result> {

    abstract static class BaseObjectProvision<Param, Result> extends Provision<Param, Result> {
        abstract public Result provide(Param param);
    }

    abstract static class BaseObservableProvision<Param, Result> extends Provision<Param, Result> {
        abstract public Observable<Result> provide(Param param);
    }

    abstract static class BaseActionProvision<Param, Result> extends Provision<Param, Result> {
        abstract public Action1<Result> provide(Param param);
    }

}
