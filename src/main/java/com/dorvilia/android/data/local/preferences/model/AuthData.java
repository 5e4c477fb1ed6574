/*
 * Holds a login session of tokens, email, name and user id, built either from a login response or
 * as an empty default. A Preference.Adapter turns it into a JSON string with Moshi for storage in
 * shared preferences and parses it back. isEmpty() tells whether the session holds usable
 * credentials.
 */
package com.dorvilia.android.data.local.preferences.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.f2prateek.rx.preferences.Preference;
import com.dorvilia.android.data.remote.api.response.LoginResponse;
import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

public class AuthData {
    private String accessToken;
    private String refreshToken;

    private String email;
    private String name;
    private Long userId;

    /**
     * Copies tokens from the response and identity fields from its user, so getUser() must return
     * a non-null user.
     */
    public AuthData(LoginResponse loginResponse) {
        this.accessToken = loginResponse.getAccessToken();
        this.refreshToken = loginResponse.getRefreshToken();

        this.email = loginResponse.getUser().getEmail();
        this.name = loginResponse.getUser().getName();
        this.userId = loginResponse.getUser().getId();
    }

    /**
     * Empty strings and 0L make this instance count as empty in isEmpty(); PreferencesProvider
     * uses it as both the default and the logout value.
     */
    public AuthData() {
        this.accessToken = "";
        this.refreshToken = "";

        this.email = "";
        this.name = "";
        this.userId = 0L;
    }

    public static Preference.Adapter<AuthData> getAdapter(final JsonAdapter<AuthData> moshiAuthDataAdapter) {
        return new Preference.Adapter<AuthData>() {
            @Override
            public AuthData get(String key, SharedPreferences preferences) {
                // Returns null when the key is absent or when parsing throws IOException, which is
                // only printed, not rethrown.
                AuthData authData = null;
                if (preferences.contains(key)) {
                    try {
                        String authDataString = preferences.getString(key, "");
                        authData = moshiAuthDataAdapter.fromJson(authDataString);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return authData;
            }

            @Override
            public void set(String key, AuthData authData, SharedPreferences.Editor editor) {
                // Writes the whole object as one JSON string under the key, overwriting any
                // earlier value.
                editor.putString(key, moshiAuthDataAdapter.toJson(authData));
            }
        };
    }

    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike; for example, tokens "a" and "b" with userId
        // 0 still give true, since the user id check alone suffices.
        return TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken) || userId == 0;
    }

    //<editor-fold desc="Getters and setters">
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
    //</editor-fold>
}
