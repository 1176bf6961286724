/** Stand-in for Google Play Billing's QueryProductDetailsParams (its own builder): the products to look up. */
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> products;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> products) {
        this.products = products;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static class Product {
        String id;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String id) {
            this.id = id;
            return this;
        }

        /**
         * The type is dropped, so in-app and subscription products are answered alike.
         */
        public Product setProductType(String type) {
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
