/** Stand-in for Google Play Billing's BillingClient: an in-memory store answering on the main looper; flows end USER_CANCELED unless a test called standInPayNext(). */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test hooks: standInPayNext() makes the next purchase flow paid; standInOwn(productId, accountId)
 * puts an unconsumed purchase in the store (order recovery, pre-registration).
 */
public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    /**
     * The store is static, so every client and every test in the process share the same owned
     * purchases and history.
     */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static final Map<String, Purchase> HISTORY = new LinkedHashMap<>();
    private static boolean payNext;
    private PurchasesUpdatedListener listener;

    public static void standInPayNext() {
        payNext = true;
    }

    public static Purchase standInOwn(String productId, String accountId) {
        Purchase p = new Purchase(productId, accountId);
        OWNED.add(p);
        HISTORY.put(productId, p);
        return p;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final BillingClient client = new BillingClient();

        public Builder setListener(PurchasesUpdatedListener l) {
            client.listener = l;
            return this;
        }

        /**
         * Does nothing; no purchase here is ever pending.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Purchase owned(String token, String productId) {
        for (Purchase p : OWNED) {
            if (p.token.equals(token) || p.productId.equals(productId)) return p;
        }
        return null;
    }

    private static BillingResult result(Purchase p) {
        return p == null ? new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")
                : new BillingResult(BillingResponseCode.OK, "");
    }

    public void startConnection(BillingClientStateListener l) {
        // Always answers OK and never calls onBillingServiceDisconnected, unlike Play, where setup
        // can fail or drop.
        post(() -> l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        post(() -> {
            List<ProductDetails> list = new ArrayList<>();
            // Every queried id gets details, even ids Play would leave out as unknown.
            for (QueryProductDetailsParams.Product p : params.products) list.add(new ProductDetails(p.id));
            l.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
        });
    }

    /**
     * No purchase screen is shown and the activity is ignored; the outcome comes only through the
     * listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String id = params.products.get(0).details.productId;
        post(() -> {
            if (owned(null, id) != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned."), null);
            } else if (!payNext) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            } else {
                payNext = false;
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                        Collections.singletonList(standInOwn(id, params.accountId)));
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        post(() -> {
            Purchase p = owned(params.token, null);
            OWNED.remove(p);
            l.onConsumeResponse(result(p), params.token);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        post(() -> {
            Purchase p = owned(params.token, null);
            if (p != null) p.acknowledged = true;
            l.onAcknowledgePurchaseResponse(result(p));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        // The product type is ignored, so every owned purchase is returned in one list.
        post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(OWNED)));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        post(() -> {
            List<PurchaseHistoryRecord> list = new ArrayList<>();
            for (Purchase p : HISTORY.values()) list.add(new PurchaseHistoryRecord(p));
            l.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""), list);
        });
    }
}
