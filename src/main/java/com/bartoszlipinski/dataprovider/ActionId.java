package com.bartoszlipinski.dataprovider;

import android.support.annotation.NonNull;

/**
 * The identifier for {@link com.bartoszlipinski.dataprovider.ActionProvision}.
 */
@SuppressWarnings("UnusedDeclaration")
public class ActionId<Param, Result> extends ProvisionId<Param, Result> {

    /**
     * Initialize every ProvisionId with name.
     * Especially when using generics, the name will help identifying the correct object in case of errors.
     *
     * @param name {@link ProvisionId#name}
     */
    private ActionId(@NonNull String name) {
        super(name);
    }

    /**
     * Shortcut method for initializing new id for provider that provides an action.
     *
     * @param name {@link ProvisionId#name}
     * @return the new id of {@link ActionId} with the given name
     */
    public static <Param, Result> ActionId<Param, Result> newId(@NonNull String name) {
        // Each call makes a distinct id, even for an equal name, because equality rests only on
        // the auto-incremented number.
        return new ActionId<Param, Result>(name);
    }

    /**
     * Shortcut method for initializing new id for provider that provides an action without argument.
     *
     * @param name {@link ProvisionId#name}
     * @return the new id of {@link ActionId.Simple} with the given name
     */
    public static <Result> Simple<Result> newSimpleId(@NonNull String name) {
        return new Simple<Result>(name);
    }

    /**
     * Extends ProvisionId directly rather than ActionId, so the manager's overloads tell the two
     * apart. Its Param is Void, and the manager passes null.
     */
    public static final class Simple<Result> extends ProvisionId<Void, Result> {
        private Simple(@NonNull String name) {
            super(name);
        }
    }

}
