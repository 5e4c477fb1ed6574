/*
 * Sends analytics two ways. The trackEvent overloads build a map that always starts with
 * screenName and log it to Firebase Analytics as a Bundle. trackAilyticsEvent converts a map into
 * an AnalyticsEvent, appends a timestamp and user fields, and inserts the event into Realm
 * asynchronously. The Firebase instance is static and set by init. Until init runs, the screen and
 * Firebase calls do nothing. Stored events are dropped when the Realm passed to the constructor is
 * null or closed.
 */
package com.dorvilia.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.data.local.database.model.AnalyticsEvent;
import com.dorvilia.android.data.local.database.model.AnalyticsEventAttribute;
import com.dorvilia.android.data.local.preferences.PreferencesProvider;
import com.dorvilia.android.data.local.preferences.model.AuthData;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class AnalyticsUtils {

    /**
     * Shared by all instances and null until init is called.
     */
    private static FirebaseAnalytics firebase;

    public static void init(Context context) {
        firebase = FirebaseAnalytics.getInstance(context);
    }

    private Realm realm;
    private PreferencesProvider preferencesProvider;

    /**
     * PreferencesProvider is fetched once here, while auth data is read fresh on each
     * trackAilyticsEvent call.
     */
    public AnalyticsUtils(Context context, Realm realm) {
        this.realm = realm;
        this.preferencesProvider = DorviLiaApplication.get(context).getComponent().preferencesProvider();
    }

    /**
     * Skipped when init has not run or the activity is null. The null argument means no screen
     * class override.
     */
    public void trackScreen(Activity activity, String title) {
        if (firebase != null && activity != null) {
            firebase.setCurrentScreen(activity, title, null);
        }
    }

    public void trackEvent(String action, String screenName) {
        Map<String, Object> values = new HashMap<>();
        values.put("screenName", screenName);
        trackFirebaseEvent(action, values);
    }

    /**
     * Later puts overwrite earlier ones. If actionType is "screenName", its value replaces the
     * screen name, and the same holds for any duplicate key in the larger overloads.
     */
    public void trackEvent(String action, String screenName,
                           String actionType, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put("screenName", screenName);
        values.put(actionType, value);
        trackFirebaseEvent(action, values);

    }

    public void trackEvent(String action, String screenName,
                           String actionType, Object value,
                           String label, Object value2) {
        Map<String, Object> values = new HashMap<>();
        values.put("screenName", screenName);
        values.put(actionType, value);
        values.put(label, value2);
        trackFirebaseEvent(action, values);
    }

    public void trackEvent(String action, String screenName,
                           String actionType, Object value,
                           String label, Object value2,
                           String category, Object value3) {
        Map<String, Object> values = new HashMap<>();
        values.put("screenName", screenName);
        values.put(actionType, value);
        values.put(label, value2);
        values.put(category, value3);
        trackFirebaseEvent(action, values);
    }

    public void trackEvent(String action, String screenName,
                           String actionType, Object value,
                           String label, Object value2,
                           String category, Object value3,
                           String category2, Object value4) {
        Map<String, Object> values = new HashMap<>();
        values.put("screenName", screenName);
        values.put(actionType, value);
        values.put(label, value2);
        values.put(category, value3);
        values.put(category2, value4);
        trackFirebaseEvent(action, values);
    }

    /**
     * Integer and Long values keep their numeric type in the bundle. Every other value, such as a
     * Boolean true or a Double 1.5, is sent as its toString text ("true", "1.5").
     */
    private void trackFirebaseEvent(String actionName, Map<String, Object> values) {
        if (firebase != null) {
            Bundle bundle = new Bundle();
            if (values != null) {
                for (String key : values.keySet()) {
                    Object value = values.get(key);
                    if (value instanceof Integer) {
                        bundle.putInt(key, (int) value);
                    } else if (value instanceof Long) {
                        bundle.putLong(key, (long) value);
                    } else {
                        bundle.putString(key, value.toString());
                    }
                }
            }
            // When values is null, the event is still logged, with an empty bundle.
            firebase.logEvent(actionName, bundle);
        }
    }

    /**
     * Converts the caller's values the same way as trackFirebaseEvent, then appends three
     * attributes: the timestamp, the authentication flag and the email.
     */
    public void trackAilyticsEvent(Map<String, Object> values) {
        Timber.d("Logged event: " + values);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        if (values != null) {
            for (String key : values.keySet()) {
                Object value = values.get(key);
                if (value instanceof Integer) {
                    analyticsEvent.addAttribute(new AnalyticsEventAttribute(key, (int) value));
                } else if (value instanceof Long) {
                    analyticsEvent.addAttribute(new AnalyticsEventAttribute(key, (long) value));
                } else {
                    analyticsEvent.addAttribute(new AnalyticsEventAttribute(key, value.toString()));
                }
            }
        }

        AuthData authData = preferencesProvider.getAuthData();
        // The user counts as authenticated only when auth data exists and is not empty. Email
        // falls back to "" only when auth data is null, so empty auth data still supplies whatever
        // getEmail returns.
        boolean isAuthenticated = authData != null && !authData.isEmpty();
        String email = authData != null ? authData.getEmail() : "";

        // Integer division truncates to seconds, for example 5999 ms gives 5.
        analyticsEvent.addAttribute(new AnalyticsEventAttribute(AilyticsKey.PARAM_TIMESTAMP_UNIX.getKey(),
                System.currentTimeMillis() / 1000));
        analyticsEvent.addAttribute(new AnalyticsEventAttribute(AilyticsKey.PARAM_USER_AUTHENTICATED.getKey(),
                isAuthenticated));
        analyticsEvent.addAttribute(new AnalyticsEventAttribute(AilyticsKey.PARAM_USER_EMAIL.getKey(),
                email));

        // The insert runs inside the transaction's own Realm instance r, not this.realm. A null or
        // closed Realm drops the event, and only the Timber line above records it.
        if (realm != null && !realm.isClosed()) {
            realm.executeTransactionAsync(r -> r.insert(analyticsEvent));
        }
    }
}
