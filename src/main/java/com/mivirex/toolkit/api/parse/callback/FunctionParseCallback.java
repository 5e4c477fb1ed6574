/*
 * Bridges Parse's FunctionCallback to ParseCallback; a null function result with no error is
 * reported to onFailure as "No result." instead of reaching onSuccess.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.FunctionCallback;
import com.parse.ParseException;

public abstract class FunctionParseCallback<T> extends ParseCallback<T> implements FunctionCallback<T> {

    public FunctionParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(T result, ParseException e) {
        super.onParseCallback(result, e);
    }
}
