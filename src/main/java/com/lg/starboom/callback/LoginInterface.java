/*
 * Success hands over the updated user; failure carries an int code and a message.
 */
package com.lg.starboom.callback;

import com.google.firebase.auth.FirebaseUser;

/**
 * Result of a Firebase account change (bind, update email or password).
 */
public interface LoginInterface {
    void succ(FirebaseUser user);

    void error(int code, String msg);
}
