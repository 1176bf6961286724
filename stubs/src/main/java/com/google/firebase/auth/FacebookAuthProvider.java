package com.google.firebase.auth;

/** Stand-in for Firebase's FacebookAuthProvider: a credential keyed by the Facebook access token. */
public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken, null);
    }
}
