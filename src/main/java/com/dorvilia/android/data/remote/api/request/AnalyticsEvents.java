/*
 * Flattens stored analytics events into one map per event, keyed by attribute key, then merges the
 * shared device info into each map; Moshi writes the result under the JSON name "Data".
 */
package com.dorvilia.android.data.remote.api.request;

import com.dorvilia.android.data.local.database.model.AnalyticsEvent;
import com.dorvilia.android.data.local.database.model.AnalyticsEventAttribute;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsEvents {
    @Json(name = "Data")
    public List<Map<String, Object>> parameters;

    public AnalyticsEvents(List<AnalyticsEvent> analyticsEvents, Map<String, Object> additionalDeviceInfo) {
        // Sized to the event count because exactly one map is added per event, in input order.
        parameters = new ArrayList<>(analyticsEvents.size());
        for (AnalyticsEvent analyticsEvent : analyticsEvents) {
            Map<String, Object> objects = new HashMap<>();
            for (AnalyticsEventAttribute attribute : analyticsEvent.getAttributes()) {
                String key = attribute.getAttributeKey();
                // Take the first typed value that is set: integer, long, boolean, then string
                Object value = attribute.getIntegerValue();
                if (value==null) {
                    value = attribute.getLongValue();
                    if (value==null) {
                        value = attribute.getBooleanValue();
                        if (value==null) {
                            value = attribute.getStringValue();
                        }
                    }
                }
                // If one event repeats a key, the last attribute wins; if none of the four typed
                // values is set, the key maps to null.
                objects.put(key, value);
            }
            // Merged after the attributes, so a device info key replaces an attribute with the
            // same key.
            objects.putAll(additionalDeviceInfo);
            parameters.add(objects);
        }
    }
}
