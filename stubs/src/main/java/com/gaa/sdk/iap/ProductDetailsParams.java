/** Stand-in for ONE store's ProductDetailsParams (its own builder): the product ids to look up. */
package com.gaa.sdk.iap;

import java.util.List;

public class ProductDetailsParams {
    List<String> ids;

    public static ProductDetailsParams newBuilder() {
        return new ProductDetailsParams();
    }

    public ProductDetailsParams setProductIdList(List<String> ids) {
        this.ids = ids;
        return this;
    }

    /**
     * Dropped here; the store filters the query by it.
     */
    public ProductDetailsParams setProductType(String type) {
        return this;
    }

    public ProductDetailsParams build() {
        return this;
    }
}
