/*
 * Pairs a refresh token with the user id; userId is a boxed Long, so it may be null.
 */
package com.dorvilia.android.data.remote.api.request;

public class RefreshTokenRequest {
    private String refreshToken;
    private Long userId;

    public RefreshTokenRequest(String refreshToken, Long userId) {
        this.refreshToken = refreshToken;
        this.userId = userId;
    }
}
