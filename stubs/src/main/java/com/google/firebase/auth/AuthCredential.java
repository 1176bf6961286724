package com.google.firebase.auth;

/** Stand-in for Firebase's AuthCredential: a provider ("password", "google.com", "facebook.com") with its email or token. */
public class AuthCredential {
    final String provider;
    final String id;
    final String password;

    AuthCredential(String provider, String id, String password) {
        this.provider = provider;
        this.id = id;
        this.password = password;
    }

    String key() {
        return provider + ":" + id;
    }
}
