/*
 * Bridges Parse's SignUpCallback to the no-result dispatcher: done forwards only the error, and
 * the obtainable's isObtainable check gates both success and failure.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.ParseException;
import com.parse.SignUpCallback;

public abstract class SignUpParseCallback extends NoResultParseCallback implements SignUpCallback {

    public SignUpParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(ParseException e) {
        super.onParseCallback(e);
    }


    /**
     * Default callback doing nothing on success; onFailure returning false passes errors to an
     * obtainable that implements HandlingParseException.
     */
    public static SignUpParseCallback emptyInstance(Obtainable obtainable) {
        return new SignUpParseCallback(obtainable) {
            @Override
            public void onSuccess(Obtainable obtainable) { }
            @Override
            public boolean onFailure(ParseException e) {
                return false;
            }
        };
    }
}
