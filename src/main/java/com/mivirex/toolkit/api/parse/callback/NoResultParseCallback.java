/*
 * Base for callbacks whose result is ignored: null results are not failures, and the final
 * two-argument onSuccess drops the result for the one-argument form.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;

public abstract class NoResultParseCallback<T> extends ParseCallback<T> {

    public NoResultParseCallback(Obtainable obtainable) {
        super(obtainable, false);
    }

    @Override
    public final void onSuccess(Obtainable obtainable, T result) {
        onSuccess(obtainable);
    }

    public abstract void onSuccess(Obtainable obtainable);
}
