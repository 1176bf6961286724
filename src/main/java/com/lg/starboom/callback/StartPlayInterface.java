/*
 * Success carries nothing; failure carries a code and a message.
 */
package com.lg.starboom.callback;

/**
 * Store client connection (Google Play, ONE store).
 */
public interface StartPlayInterface {
    void succ();

    void fail(int code, String msg);
}
