/*
 * Bridges Parse's LocationCallback to ParseCallback: done forwards the geo point and error, and a
 * null point with no error is dispatched to onFailure as "No result.".
 */
package com.mivirex.toolkit.api.parse.callback;

import com.mivirex.toolkit.api.Obtainable;
import com.parse.LocationCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;

public abstract class LocationParseCallback extends ParseCallback<ParseGeoPoint> implements LocationCallback {

    public LocationParseCallback(Obtainable obtainable) {
        super(obtainable);
    }

    @Override
    public final void done(ParseGeoPoint geoPoint, ParseException e) {
        super.onParseCallback(geoPoint, e);
    }
}
