/*
 * Bridges Parse's RequestPasswordResetCallback to the no-result dispatcher: done forwards only the
 * error, so a null error calls onSuccess and any error goes to onFailure.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

public abstract class RequestPasswordResetParseCallback extends NoResultParseCallback<ParseUser> implements RequestPasswordResetCallback {

    public RequestPasswordResetParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(ParseException e) {
        super.onParseCallback(e);
    }
}
