/*
 * Maps each analytics attribute to the exact string name written into event maps and stored
 * attributes, and getKey returns that name. The entries before PARAM_SESSION_ID are payload keys
 * used by AilyticsEvent, with KEY holding the event name itself. The PARAM_ entries name session,
 * time, user and device attributes.
 */
package com.dorvilia.android.analytics;

public enum AilyticsKey {

    /**
     * In every map built by AilyticsEvent.eventMap, this entry holds the event name, not a payload
     * value.
     */
    KEY("key"),
    ACTION_LOCATION("action_location"),
    OBJECT_SLUG("object_slug"),
    OBJECT_TYPE("object_type"),
    PLAYLIST_SLUG("playlist_slug"),
    LINK_FROM("link_from"),
    ARTIST_SLUG("artist_slug"),
    PATH("path"),
    QUERY("query"),
    SELECTED("selected"),
    PLAYLIST_NAME("playlist_name"),
    GENRE_SLUG("genre_slug"),
    EMAIL("email"),
    LOGIN_FROM("login_from"),
    MOOD_SLUG("mood_slug"),
    TYPE("type"),
    LINK_TO("link_to"),
    ACTION_TRIGGER("action_trigger"),
    CURRENT_OBJECT_SLUG("current_object_slug"),
    CURRENT_OBJECT_TYPE("current_object_type"),
    NEXT_OBJECT_SLUG("next_object_slug"),
    NEXT_OBJECT_TYPE("next_object_type"),
    ACTION_REASON("action_reason"),
    POSITION("position"),
    PREVIEW_TYPE("preview_type"),
    /**
     * Unlike the other payload keys, this one carries the @ prefix used by most PARAM_ entries.
     */
    DURATION("@duration"),
    PREV_OBJECT_SLUG("prev_object_slug"),
    PREV_OBJECT_TYPE("prev_object_type"),
    RESULTS_COUNT("results_count"),
    SEARCH_FROM("search_from"),
    SEARCH_KEYWORD("search_keyword"),
    SEARCH_TYPE("search_type"),
    /**
     * This key is camelCase, while the other payload keys use underscores. The strings are sent as
     * written.
     */
    PAGE_GROUP("pageGroup"),
    TITLE("title"),

    PARAM_SESSION_ID("@session_id"),
    /**
     * AnalyticsUtils fills this attribute with whole seconds since the epoch, not milliseconds.
     */
    PARAM_TIMESTAMP_UNIX("@timestamp_unix"),
    PARAM_USER_AUTHENTICATED("@user.authenticated"),
    PARAM_USER_EMAIL("@user.email"),
    PARAM_USER_GEO("@user.geo"),
    PARAM_USER_GEO_CITY("@user.geoCity"),
    PARAM_USER_GEO_COORDS("@user.geoCoords"),
    PARAM_USER_GEO_COUNTRY("@user.geoCountry"),
    PARAM_USER_GEO_COUNTRY_CODE("@user.geoCountryCode"),
    PARAM_USER_GEO_LATITUDE("@user.geoLatitude"),
    PARAM_USER_GEO_LONGITUDE("@user.geoLongitude"),
    PARAM_USER_GEO_POSTALCODE("@user.geoPostalCode"),
    PARAM_USER_GEO_REGION("@user.geoRegion"),
    PARAM_USER_GEO_REGION_CODE("@user.geoRegionCode"),
    PARAM_USER_GEO_TIMEZONE("@user.geoTimeZone"),
    PARAM_USER_IP_ADDRESS("@user.ipAddress"),
    PARAM_USER_RESOLUTION("@user.resolution"),
    PARAM_USER_RESOLUTION_HEIGHT("@user.resolutionHeight"),
    PARAM_USER_RESOLUTION_WIDTH("@user.resolutionWidth"),
    PARAM_USER_SYSTEM_LOCALE("@user.systemLocale"),
    PARAM_SYSTEM_OS("@user.systemOS"),
    PARAM_SYSTEM_OS_VERSION("@user.systemOSVersion"),
    /**
     * This is the only PARAM_ entry whose name has no @ prefix.
     */
    PARAM_HOST("host");

    /**
     * Holds the wire name that getKey returns unchanged.
     */
    private String ailyticsKey;

    AilyticsKey(String key) {
        this.ailyticsKey = key;
    }

    public String getKey() {
        return ailyticsKey;
    }
}
