/*
 * Bridges Parse's LogInCallback to ParseCallback: done forwards the logged-in user and error, and
 * a null user without an error fails as "No result.".
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

public abstract class LogInParseCallback extends ParseCallback<ParseUser> implements LogInCallback {

    public LogInParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(ParseUser user, ParseException e) {
        super.onParseCallback(user, e);
    }
}
