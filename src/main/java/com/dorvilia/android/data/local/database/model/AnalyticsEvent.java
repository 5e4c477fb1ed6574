/*
 * Stores an analytics event in Realm as an ordered list of key/value attribute objects, which
 * callers append one at a time.
 */
package com.dorvilia.android.data.local.database.model;

import io.realm.RealmList;
import io.realm.RealmObject;

@SuppressWarnings("WeakerAccess")
public class AnalyticsEvent extends RealmObject {

    private RealmList<AnalyticsEventAttribute> attributes;

    public AnalyticsEvent() {
        // Starting with an empty list means addAttribute on a new instance does not hit a null
        // list.
        attributes = new RealmList<>();
    }

    public void addAttribute(AnalyticsEventAttribute eventAttribute) {
        attributes.add(eventAttribute);
    }

    public RealmList<AnalyticsEventAttribute> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "AnalyticsEvent{" +
                ", attributes=" + attributes +
                '}';
    }
}
