package com.bartoszlipinski.dataprovider;

import android.support.annotation.NonNull;

/**
 * The identifier for {@link com.bartoszlipinski.dataprovider.ObservableProvision}.
 */
@SuppressWarnings("UnusedDeclaration")
public class ObservableId<Param, Result> extends ProvisionId<Param, Result> {

    private ObservableId(@NonNull String name) {
        super(name);
    }

    /**
     * Shortcut method for initializing new id for provider that provides observable data.
     *
     * @param name {@link ProvisionId#name}
     * @return the new id of {@link ObservableId} with the given name
     */
    public static <Param, Result>ObservableId<Param, Result> newId(@NonNull String name) {
        // Every call yields a new, distinct id. Two ids with the same name are still unequal.
        return new ObservableId<Param, Result>(name);
    }

    /**
     * Shortcut method for initializing new id for provider that provides observable data without argument.
     *
     * @param name {@link ProvisionId#name}
     * @return the new id of {@link ObservableId.Simple} with the given name
     */
    public static <Result>Simple<Result> newSimpleId(@NonNull String name) {
        return new Simple<Result>(name);
    }

    /**
     * Extends ProvisionId directly rather than ObservableId, so it picks its own get overload. Its
     * Void Param is passed as null.
     */
    public static final class Simple<Result> extends ProvisionId<Void, Result> {
        private Simple(@NonNull String name) {
            super(name);
        }
    }

}
