/*
 * Both outcomes arrive as plain strings: data holds the token or text, and msg holds the error.
 */
package com.lg.starboom.callback;

/**
 * Result of a provider sign-in or re-login, as a token or text.
 */
public interface LoginInterfaceToken {
    void onfull(String data);

    void onError(String msg);
}
