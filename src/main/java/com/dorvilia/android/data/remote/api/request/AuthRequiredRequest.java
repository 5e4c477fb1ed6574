/*
 * Generic wrapper that carries any request payload together with a RefreshTokenRequest; both are
 * fixed at construction and only readable afterwards.
 */
package com.dorvilia.android.data.remote.api.request;

public class AuthRequiredRequest<T> {
    private RefreshTokenRequest refreshTokenRequest;
    private T request;

    public AuthRequiredRequest(RefreshTokenRequest refreshTokenRequest, T request) {
        this.refreshTokenRequest = refreshTokenRequest;
        this.request = request;
    }

    public RefreshTokenRequest getRefreshTokenRequest() {
        return refreshTokenRequest;
    }

    public T getRequest() {
        return request;
    }
}
