/*
 * Bridges Parse's GetCallback to ParseCallback: done forwards the fetched object and error, and a
 * missing object without an error fails as "No result.".
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public abstract class GetParseCallback<T extends ParseObject> extends ParseCallback<T> implements GetCallback<T> {

    public GetParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(T object, ParseException e) {
        super.onParseCallback(object, e);
    }
}
