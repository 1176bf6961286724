/*
 * Callback for a silent Play Games sign-in with three separate outcomes, each carrying a message:
 * success, failure, or refusal.
 */
package com.lg.starboom.googleGame.callback;

/**
 * Silent Play Games sign-in check: signed in, failed, or refused by the user or device.
 */
public interface SilentSignInCallback {
    void successful(String msg);

    void onError(String msg);

    void onRefused(String msg);
}
