/*
 * Base for object provisions: subclasses compute a value from a parameter, and Simple computes one
 * from no parameter, ignoring the manager's null Void argument.
 */
package com.bartoszlipinski.dataprovider;

/**
 * This is the provider for data (object).
 */
@SuppressWarnings({"UnusedDeclaration", "AbstractClassNeverImplemented"})
public abstract class ObjectProvision<Param, Result> extends Provision.BaseObjectProvision<Param, Result> {

    public static abstract class Simple<Result> extends Provision.BaseObjectProvision<Void, Result> {

        public abstract Result provide();

        @Override
        public final Result provide(Void param) {
            return provide();
        }
    }

}
