/*
 * Bridges Parse's FindCallback to ParseCallback: done hands the list to the shared dispatcher,
 * where a null list fails as "No result." but an empty list reaches onSuccess.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public abstract class FindParseCallback<T extends ParseObject> extends ParseCallback<List<T>> implements FindCallback<T> {

    public FindParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(List<T> list, ParseException e) {
        super.onParseCallback(list, e);
    }
}
