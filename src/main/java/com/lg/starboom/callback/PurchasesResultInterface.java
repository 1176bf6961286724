/*
 * Delivers the owned purchases as a list on success, or the billing library's debug message on
 * failure.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Google Play owned purchases (GoogleIap.queryPurchasesAsync).
 */
public interface PurchasesResultInterface {
    void onPurchasesResult(List<Purchase> purchaseList);

    void onError(String debugMessage);
}
