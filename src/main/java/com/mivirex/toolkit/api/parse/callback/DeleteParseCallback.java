/*
 * Bridges Parse's DeleteCallback to the no-result dispatcher: done forwards only the error, so a
 * null error means success and onSuccess receives just the obtainable.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.DeleteCallback;
import com.parse.ParseException;

public abstract class DeleteParseCallback extends NoResultParseCallback implements DeleteCallback {

    public DeleteParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(ParseException e) {
        super.onParseCallback(e);
    }

    /**
     * Callback that ignores success and returns false from onFailure, leaving errors to an
     * obtainable that implements HandlingParseException.
     */
    public static DeleteParseCallback emptyInstance(Obtainable obtainable) {
        return new DeleteParseCallback(obtainable) {
            @Override
            public void onSuccess(Obtainable obtainable) { }

            @Override
            public boolean onFailure(ParseException e) {
                return false;
            }
        };
    }

}
