/*
 * Success hands over the billing library's product details as a list; failure carries a code and a
 * message.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Google Play product details query.
 */
public interface QuerySkuDetailsInterface {
    void succ(List<ProductDetails> skuDetailsList);

    void fail(int code, String msg);
}
