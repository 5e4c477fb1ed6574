package io.realm;

/**
 * One getter and setter pair per stored field of AnalyticsEventAttribute; Realm sends field reads
 * and writes through these realmGet$ and realmSet$ methods.
 */
public interface AnalyticsEventAttributeRealmProxyInterface {
    public String realmGet$attributeKey();
    public void realmSet$attributeKey(String value);
    public String realmGet$attributeStringValue();
    public void realmSet$attributeStringValue(String value);
    public Integer realmGet$attributeIntegerValue();
    public void realmSet$attributeIntegerValue(Integer value);
    public Long realmGet$attributeLongValue();
    public void realmSet$attributeLongValue(Long value);
    public Boolean realmGet$attributeBooleanValue();
    public void realmSet$attributeBooleanValue(Boolean value);
}
