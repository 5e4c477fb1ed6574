/*
 * Stores one analytics attribute in Realm as a key plus four typed value slots: String, Integer,
 * Long and Boolean. Each typed constructor sets the key and exactly one slot and leaves the other
 * three null. A reader finds the value's type by checking which getter returns non-null. Boxed
 * types are used so that an unused slot can stay null, and there are no setters.
 */
package com.dorvilia.android.data.local.database.model;

import io.realm.RealmObject;

@SuppressWarnings("WeakerAccess")
public class AnalyticsEventAttribute extends RealmObject {

    private String attributeKey;
    private String attributeStringValue;
    private Integer attributeIntegerValue;
    private Long attributeLongValue;
    private Boolean attributeBooleanValue;

    /**
     * Leaves every field null; Realm model classes need a public no-argument constructor.
     */
    public AnalyticsEventAttribute() {
    }

    public AnalyticsEventAttribute(String key, String value) {
        this.attributeKey = key;
        this.attributeStringValue = value;
    }

    /**
     * Java picks the overload at compile time, so a literal 5 lands here in the Integer slot while
     * 5L goes to the Long slot.
     */
    public AnalyticsEventAttribute(String key, Integer value) {
        this.attributeKey = key;
        this.attributeIntegerValue = value;
    }

    public AnalyticsEventAttribute(String key, Long value) {
        this.attributeKey = key;
        this.attributeLongValue = value;
    }

    public AnalyticsEventAttribute(String key, Boolean value) {
        this.attributeKey = key;
        this.attributeBooleanValue = value;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    /**
     * Returns null unless the attribute was built with a String value.
     */
    public String getStringValue() {
        return attributeStringValue;
    }

    public Integer getIntegerValue() {
        return attributeIntegerValue;
    }

    public Long getLongValue() {
        return attributeLongValue;
    }

    public Boolean getBooleanValue() {
        return attributeBooleanValue;
    }

    @Override
    public String toString() {
        return "AnalyticsEventAttribute{" +
                "attributeKey='" + attributeKey + '\'' +
                ", attributeStringValue='" + attributeStringValue + '\'' +
                ", attributeIntegerValue=" + attributeIntegerValue +
                ", attributeLongValue=" + attributeLongValue +
                ", attributeBooleanValue=" + attributeBooleanValue +
                '}';
    }
}
