/*
 * Describes how the current song queue was built: its source type, a total count and an optional
 * search request. A Preference.Adapter stores it as a JSON string in shared preferences through
 * Moshi, in the same way as AuthData, and PreferencesProvider uses a freshly constructed instance
 * as the empty and logout value.
 */
package com.dorvilia.android.data.local.preferences.model;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences.Preference;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

public class QueueInfo {
    /**
     * Source types 0 to 3 stored in the type field; setType() does not check that a value is one
     * of them.
     */
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_FAVOURITES = 1;
    public static final int TYPE_POPULAR = 2;
    public static final int TYPE_PLAYLIST = 3;

    /**
     * Field initializers give the empty state: count 0, search type and no search request.
     */
    private Integer totalCount = 0;
    private int type = TYPE_SEARCH;
    private SearchRequest searchRequest = null;

    public static Preference.Adapter<QueueInfo> getAdapter(final JsonAdapter<QueueInfo> moshiQueueInfoAdapter) {
        return new Preference.Adapter<QueueInfo>() {
            @Override
            public QueueInfo get(String key, SharedPreferences preferences) {
                // Yields null when the key is missing or when JSON parsing throws IOException,
                // after printing the stack trace.
                QueueInfo queueInfo = null;
                if (preferences.contains(key)) {
                    try {
                        String queueInfoJson = preferences.getString(key, "");
                        queueInfo = moshiQueueInfoAdapter.fromJson(queueInfoJson);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return queueInfo;
            }

            @Override
            public void set(String key, QueueInfo queueInfo, SharedPreferences.Editor editor) {
                // Serializes the whole queue info, including any nested SearchRequest, into one
                // JSON string under the key.
                editor.putString(key, moshiQueueInfoAdapter.toJson(queueInfo));
            }
        };
    }

    //<editor-fold desc="Getters and setters">
    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SearchRequest getSearchRequest() {
        return searchRequest;
    }

    public void setSearchRequest(SearchRequest searchRequest) {
        this.searchRequest = searchRequest;
    }
    //</editor-fold>
}
