/*
 * Bridges Parse's LogOutCallback to the no-result dispatcher: done forwards only the error, and
 * success calls onSuccess with just the obtainable.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public abstract class LogOutParseCallback extends NoResultParseCallback<ParseUser> implements LogOutCallback {

    public LogOutParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(ParseException e) {
        super.onParseCallback(e);
    }
}
