package com.facebook;

/** Stand-in for the Facebook SDK's AccessToken: the token text the login screen returned. */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
