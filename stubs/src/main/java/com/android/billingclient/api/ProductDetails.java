/** Stand-in for Google Play Billing's ProductDetails: the product a query answered, handed back to the purchase flow. */
package com.android.billingclient.api;

public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
