/** Stand-in for ONE store's PurchaseClient: an in-memory store answering on the main looper; flows end user-canceled (1) unless a test called standInPayNext(). */
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test hooks: standInPayNext() makes the next purchase flow paid; standInOwn(productId, payload)
 * puts an unconsumed purchase carrying that developer payload in the store (order recovery).
 */
public class PurchaseClient {
    private static final List<PurchaseData> OWNED = new ArrayList<>();
    private static boolean payNext;
    private PurchasesUpdatedListener listener;

    public static void standInPayNext() {
        payNext = true;
    }

    public static PurchaseData standInOwn(String productId, String payload) {
        PurchaseData p = new PurchaseData(productId, payload);
        OWNED.add(p);
        return p;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final PurchaseClient client = new PurchaseClient();

        public Builder setListener(PurchasesUpdatedListener l) {
            client.listener = l;
            return this;
        }

        /**
         * The key is dropped here; the store's client checks purchase signatures with it, and
         * these purchases carry none.
         */
        public Builder setBase64PublicKey(String key) {
            return this;
        }

        public PurchaseClient build() {
            return client;
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static PurchaseData owned(String token, String productId) {
        for (PurchaseData p : OWNED) {
            if (p.token.equals(token) || p.productId.equals(productId)) return p;
        }
        return null;
    }

    private static IapResult result(PurchaseData p) {
        return p == null ? new IapResult(8, "Item not owned") : new IapResult(0, "");
    }

    public void startConnection(PurchaseClientStateListener l) {
        // Always succeeds and never reports a disconnect, unlike a connection to the store's
        // service.
        post(() -> l.onSetupFinished(new IapResult(0, "")));
    }

    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener l) {
        post(() -> {
            List<ProductDetail> list = new ArrayList<>();
            // One empty detail per id, whether or not the product exists; the store answers only
            // for products it knows.
            for (String id : params.ids) list.add(new ProductDetail());
            l.onProductDetailsResponse(new IapResult(0, ""), list);
        });
    }

    public void launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        post(() -> {
            if (owned(null, params.productId) != null) {
                listener.onPurchasesUpdated(new IapResult(7, "Item already owned"), null);
            } else if (!payNext) {
                listener.onPurchasesUpdated(new IapResult(1, "User canceled"), null);
            } else {
                payNext = false;
                listener.onPurchasesUpdated(new IapResult(0, ""),
                        Collections.singletonList(standInOwn(params.productId, params.payload)));
            }
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener l) {
        post(() -> {
            PurchaseData p = owned(params.data.token, null);
            OWNED.remove(p);
            l.onConsumeResponse(result(p), params.data);
        });
    }

    public void acknowledgeAsync(AcknowledgeParams params, AcknowledgeListener l) {
        post(() -> {
            PurchaseData p = owned(params.data.token, null);
            if (p != null) p.acknowledged = true;
            l.onAcknowledgeResponse(result(p), params.data);
        });
    }

    /**
     * The type is ignored and every owned purchase is listed; the store lists only purchases of
     * that type.
     */
    public void queryPurchasesAsync(String productType, QueryPurchasesListener l) {
        post(() -> l.onPurchasesResponse(new IapResult(0, ""), new ArrayList<>(OWNED)));
    }
}
