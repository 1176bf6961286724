/*
 * Besides succ and fail, expend also receives a Purchase; which step calls it is up to the caller.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.Purchase;

/**
 * Result of a Google Play purchase flow.
 */
public interface PlayInterface {
    void succ(Purchase purchase);

    void fail(int responseCode, String debugMessage);

    void expend(Purchase purchase);
}
