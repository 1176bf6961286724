/** Stand-in for ONE store's ProductDetailsListener: product query results. */
package com.gaa.sdk.iap;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(IapResult result, List<ProductDetail> list);
}
