/** Stand-in for the Samsung IAP SDK's IapHelper: an in-memory store answering on the main looper; payments end canceled (1) unless a test called standInPayNext(). */
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.constants.HelperDefine;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Test hooks: standInPayNext() makes the next payment paid; standInOwn(itemId, passThroughParam)
 * puts an unconsumed purchase in the store (order recovery).
 */
public class IapHelper {
    private static final IapHelper INSTANCE = new IapHelper();
    private static final List<PurchaseVo> OWNED = new ArrayList<>();
    private static boolean payNext;

    public static void standInPayNext() {
        payNext = true;
    }

    public static PurchaseVo standInOwn(String itemId, String passThroughParam) {
        PurchaseVo p = new PurchaseVo(itemId, passThroughParam);
        OWNED.add(p);
        return p;
    }

    public static IapHelper getInstance(Context context) {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setOperationMode(HelperDefine.OperationMode mode) {
    }

    public void getProductsDetails(String itemIds, OnGetProductsDetailsListener l) {
        post(() -> {
            ArrayList<ProductVo> list = new ArrayList<>();
            // Every listed id yields a product, even an unknown one, whereas the Samsung store
            // returns only registered items.
            for (String id : itemIds.split(",")) list.add(new ProductVo(id.trim()));
            l.onGetProducts(new ErrorVo(0, ""), list);
        });
    }

    public boolean startPayment(String itemId, String passThroughParam, OnPaymentListener l) {
        post(() -> {
            boolean owned = false;
            for (PurchaseVo p : OWNED) owned |= p.getItemId().equals(itemId);
            if (owned) {
                l.onPayment(new ErrorVo(-1002, "Already purchased"), null);
            } else if (!payNext) {
                l.onPayment(new ErrorVo(1, "Payment canceled"), null);
            } else {
                payNext = false;
                l.onPayment(new ErrorVo(0, ""), standInOwn(itemId, passThroughParam));
            }
        });
        return true;
    }

    public void getOwnedList(String productType, OnGetOwnedListListener l) {
        post(() -> {
            // productType is ignored and every owned purchase is listed, unlike the Samsung
            // helper, which filters by it.
            ArrayList<OwnedProductVo> list = new ArrayList<>();
            for (PurchaseVo p : OWNED) list.add(new OwnedProductVo(p));
            l.onGetOwnedProducts(new ErrorVo(0, ""), list);
        });
    }

    public void consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener l) {
        post(() -> {
            ArrayList<ConsumeVo> list = new ArrayList<>();
            for (String id : purchaseIds.split(",")) {
                if (OWNED.removeIf(p -> p.getPurchaseId().equals(id.trim()))) list.add(new ConsumeVo());
            }
            l.onConsumePurchasedItems(list.isEmpty() ? new ErrorVo(-1, "Item not owned") : new ErrorVo(0, ""), list);
        });
    }
}
