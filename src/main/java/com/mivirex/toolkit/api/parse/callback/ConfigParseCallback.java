/*
 * Bridges Parse's ConfigCallback to ParseCallback: done passes the config and error to the shared
 * dispatcher, where a null config with no error becomes a "No result." failure.
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;

public abstract class ConfigParseCallback extends ParseCallback<ParseConfig> implements ConfigCallback {

    public ConfigParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(ParseConfig config, ParseException e) {
        super.onParseCallback(config, e);
    }
}
