/*
 * Completion-only callback typed on Boolean: the inherited dispatcher accepts a null result, drops
 * any result and calls the one-argument onSuccess.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.ParseException;

public abstract class CompletionParseCallback extends NoResultParseCallback<Boolean> {

    public CompletionParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    /**
     * No-op callback whose onFailure returns false, so errors still reach an obtainable that
     * implements HandlingParseException.
     */
    public static CompletionParseCallback emptyInstance(Obtainable obtainable) {
        return new CompletionParseCallback(obtainable) {
            @Override
            public void onSuccess(Obtainable obtainable) { }

            @Override
            public boolean onFailure(ParseException e) {
                return false;
            }
        };
    }

    @Override
    public abstract void onSuccess(Obtainable obtainable);
}
