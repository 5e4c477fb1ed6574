package com.bartoszlipinski.dataprovider;

import android.support.annotation.NonNull;

/**
 * This is a base class for provision identifiers.
 */
abstract class ProvisionId<Param, Result> {

    @SuppressWarnings("StaticVariableMayNotBeInitialized")
    private static int autoincrementId = 0;

    /**
     * The unique id.
     */
    private final int id;

    /**
     * The name for debugging and for finding in case of errors.
     */
    @NonNull
    private final String name;

    /**
     * Initialize every ProvisionId with name.
     * Especially when using generics, the name will help identifying the correct object in case of errors.
     */
    protected ProvisionId(@NonNull String name) {
        // A static counter shared by every subclass, so ids are unique across object, observable
        // and action ids. The name plays no part.
        this.id = autoincrementId++;
        this.name = name;
    }

    final int getId() {
        return id;
    }

    @Override
    public final String toString() {
        // Example: "[com.bartoszlipinski.dataprovider.ObjectId id=3 name=user]". An empty name is
        // left out.
        String idStr = "[" + getClass().getCanonicalName() + " id=" + id;
        if (name.length() != 0) {
            idStr += " name=" + name;
        }

        idStr += "]";
        return idStr;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so an ObjectId never equals an ObjectId.Simple.
        if (o == null || getClass() != o.getClass()) return false;

        ProvisionId<?, ?> that = (ProvisionId<?, ?>) o;

        if (id != that.id) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return id;
    }

}
