package com.google.firebase.auth;

/** Stand-in for Firebase's GoogleAuthProvider: a credential keyed by the Google id token. */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // accessToken is ignored here, while Firebase accepts either token.
        return new AuthCredential("google.com", idToken, null);
    }
}
