package com.dorvilia.android.data.remote.api.request;

/**
 * The repeated password is sent as typed, so the server checks that it matches.
 */
public class RegisterRequest {
    private String email;
    private String password;
    private String repeatPassword;

    public RegisterRequest(String email, String password, String repeatPassword) {
        this.email = email;
        this.password = password;
        this.repeatPassword = repeatPassword;
    }
}
