package com.dorvilia.android.data.remote.api.response;

/**
 * Returned by login, signup and refresh alike, always with the user it belongs to.
 */
public class LoginResponse {
    private static final String TOKEN_TYPE = "Bearer ";

    private String accessToken;
    private String refreshToken;
    private User user;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * The complete authorization header value, since the API adds no scheme prefix itself.
     */
    public String getFullAccessToken() {
        return TOKEN_TYPE + accessToken;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private long id;
        private String email;
        private String name;

        public long getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }
    }
}
