/*
 * Success hands over the signed-in user; failure gives only a message, with no code.
 */
package com.lg.starboom.callback;

import com.google.firebase.auth.FirebaseUser;

/**
 * Result of a Firebase sign-in.
 */
public interface LoginInterfaceJson {
    void onfull(FirebaseUser firebaseUser);

    void onError(String msg);
}
