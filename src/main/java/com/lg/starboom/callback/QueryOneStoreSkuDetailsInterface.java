/*
 * Success hands over the store's product details as a list; failure carries a code and a message.
 */
package com.lg.starboom.callback;

import com.gaa.sdk.iap.ProductDetail;

import java.util.List;

/**
 * ONE store product details query.
 */
public interface QueryOneStoreSkuDetailsInterface {
    void succ(List<ProductDetail> skuDetailsList);

    void fail(int code, String message);
}
