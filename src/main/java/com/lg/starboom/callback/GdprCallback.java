/*
 * Gets true when the user agreed and false otherwise, once per getGDPR call.
 */
package com.lg.starboom.callback;

/**
 * The user's GDPR consent answer (GDPRUtils.getGDPR).
 */
public interface GdprCallback {
    void GDPRCall(boolean agreed);
}
