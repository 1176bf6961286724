/*
 * Success hands over one purchase record; failure carries the store's response code and message.
 */
package com.lg.starboom.callback;

import com.gaa.sdk.iap.PurchaseData;

/**
 * A ONE store purchase, from the purchase flow or the owned-purchase query.
 */
public interface OnePlayInterface {
    void succ(PurchaseData purchase);

    void fail(int code, String message);
}
