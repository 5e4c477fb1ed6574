/*
 * Lists the analytics events, each pairing an event name with the ordered keys its payload needs.
 * eventMap turns positional values into a String-to-Object map. The values must come in the same
 * order as the keys declared for that constant, and the event name is stored under the KEY entry.
 * The result has the shape that AnalyticsUtils.trackAilyticsEvent accepts.
 */
package com.dorvilia.android.analytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum AilyticsEvent {

    ADD_TO_FAVORITE("addToFavorite",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.OBJECT_SLUG,
            AilyticsKey.OBJECT_TYPE),

    ADD_TO_PLAYLIST("addToPlaylist",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.OBJECT_SLUG,
            AilyticsKey.OBJECT_TYPE,
            AilyticsKey.PLAYLIST_SLUG),

    ARTIST_CLICK("artistClick",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.ARTIST_SLUG),

    AUTOCOMPLETE_CLICK_RESULT("autocompleteClickResult",
            AilyticsKey.PATH,
            AilyticsKey.QUERY,
            AilyticsKey.SELECTED),

    CREATE_PLAYLIST("createPlaylist", AilyticsKey.PLAYLIST_NAME),

    GENRE_CLICK("genreClick",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.GENRE_SLUG),

    LOGIN("login",
            AilyticsKey.EMAIL,
            AilyticsKey.LOGIN_FROM),

    MOOD_CLICK("moodClick",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.MOOD_SLUG),

    MOST_CLICK("mostClick",
            AilyticsKey.LINK_FROM,
            AilyticsKey.TYPE),

    NAV_TAB_CLICK("navTabClick",
            AilyticsKey.LINK_FROM,
            AilyticsKey.LINK_TO),

    OPEN_SHARE_BOX("openShareBox",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.OBJECT_SLUG,
            AilyticsKey.OBJECT_TYPE),

    PLAY_NEXT_OBJECT("playNextObject",
            AilyticsKey.ACTION_TRIGGER,
            AilyticsKey.CURRENT_OBJECT_SLUG,
            AilyticsKey.CURRENT_OBJECT_TYPE,
            AilyticsKey.NEXT_OBJECT_SLUG,
            AilyticsKey.NEXT_OBJECT_TYPE),

    /**
     * In each Begin/End pair the End variant adds DURATION as its last key, so the duration value
     * must be passed last to eventMap.
     */
    PLAY_OBJECT_BEGIN("playObject (Begin)",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.ACTION_REASON,
            AilyticsKey.ACTION_TRIGGER,
            AilyticsKey.OBJECT_SLUG,
            AilyticsKey.OBJECT_TYPE,
            AilyticsKey.POSITION,
            AilyticsKey.PREVIEW_TYPE),

    PLAY_OBJECT_END("playObject (End)",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.ACTION_REASON,
            AilyticsKey.ACTION_TRIGGER,
            AilyticsKey.OBJECT_SLUG,
            AilyticsKey.OBJECT_TYPE,
            AilyticsKey.POSITION,
            AilyticsKey.PREVIEW_TYPE,
            AilyticsKey.DURATION),

    PLAY_PREV_OBJECT("playPrevObject",
            AilyticsKey.ACTION_TRIGGER,
            AilyticsKey.CURRENT_OBJECT_SLUG,
            AilyticsKey.CURRENT_OBJECT_TYPE,
            AilyticsKey.PREV_OBJECT_SLUG,
            AilyticsKey.PREV_OBJECT_TYPE),

    REMOVE_FROM_FAVORITE("removeFromFavorite",
            AilyticsKey.ACTION_LOCATION,
            AilyticsKey.OBJECT_SLUG,
            AilyticsKey.OBJECT_TYPE),

    SEARCH("search",
            AilyticsKey.RESULTS_COUNT,
            AilyticsKey.SEARCH_FROM,
            AilyticsKey.SEARCH_KEYWORD,
            AilyticsKey.SEARCH_TYPE),

    SEEK_BACKWARD("seekBackward",
            AilyticsKey.ACTION_TRIGGER,
            AilyticsKey.CURRENT_OBJECT_SLUG,
            AilyticsKey.CURRENT_OBJECT_TYPE),

    SEEK_FORWARD("seekForward",
            AilyticsKey.ACTION_TRIGGER,
            AilyticsKey.CURRENT_OBJECT_SLUG,
            AilyticsKey.CURRENT_OBJECT_TYPE),

    VIEWING_PAGE_BEGIN("Viewing Page (Begin)",
            AilyticsKey.PAGE_GROUP,
            AilyticsKey.PATH,
            AilyticsKey.TITLE),

    VIEWING_PAGE_END("Viewing Page (End)",
            AilyticsKey.PAGE_GROUP,
            AilyticsKey.PATH,
            AilyticsKey.TITLE,
            AilyticsKey.DURATION);

    private String eventName;
    private List<AilyticsKey> keys;

    /**
     * Arrays.asList gives a fixed-size list over the varargs array, and the declaration order
     * becomes the order that eventMap's values must follow.
     */
    AilyticsEvent(String eventName, AilyticsKey... keys) {
        this.eventName = eventName;
        this.keys = Arrays.asList(keys);
    }

    /**
     * For example, ARTIST_CLICK.eventMap(loc, slug) yields {key=artistClick, action_location=loc,
     * artist_slug=slug}. Passing one or three values throws.
     */
    public Map<String, Object> eventMap(Object... values) {
        // Only the count is checked. The types of the values are not checked, and a null value is
        // stored as given.
        if (values.length != keys.size()) {
            throw new IllegalArgumentException("Values count doesn't match required event keys amount");
        }

        Map<String, Object> eventMap = new HashMap<>();
        // The event name is written first under "key". No constant lists KEY among its own keys,
        // so the loop below never overwrites it.
        eventMap.put(AilyticsKey.KEY.getKey(), eventName);

        // Value i is paired with key i, so swapping two arguments silently swaps their attributes.
        for (int i = 0; i < values.length; i++) {
            eventMap.put(keys.get(i).getKey(), values[i]);
        }
        return eventMap;
    }
}
