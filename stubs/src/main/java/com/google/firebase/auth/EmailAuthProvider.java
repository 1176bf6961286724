package com.google.firebase.auth;

/** Stand-in for Firebase's EmailAuthProvider: an email/password credential. */
public class EmailAuthProvider {
    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential("password", email, password);
    }
}
