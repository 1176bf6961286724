/*
 * Delivers the purchase history records on success, or the billing library's debug message on
 * failure.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

/**
 * Google Play purchase history.
 */
public interface OnQurchasesHistoryList {
    void onPurchaseHistoryResponse(List<PurchaseHistoryRecord> purchaseList);

    void onError(String debugMessage);
}
