/*
 * Generic ParseCallback whose dispatcher treats a null result without an error as a "No result."
 * failure.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;

public abstract class ObjectParseCallback<T> extends ParseCallback<T> {

    public ObjectParseCallback(Obtainable obtainable) {
        super(obtainable);
    }
}
