package com.mivirex.toolkit.api.parse;

import com.parse.ParseException;

/**
 * ParseCallback checks its obtainable for this interface, so implement it on the obtainable to
 * receive failures its callbacks leave unhandled.
 */
public interface HandlingParseException {

    /**
     * Called with the exception of a callback whose onFailure did not handle it.
     */
    void handleCallbackException(ParseException e);
}
