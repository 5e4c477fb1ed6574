/*
 * Carries an email and password for login, stored as given without checks.
 */
package com.dorvilia.android.data.remote.api.request;

public class LoginRequest {
    private String email;
    private String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
