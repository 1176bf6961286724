/** Stand-in for ONE store's ProductDetail: a product the query found (the caller reads nothing from it). */
package com.gaa.sdk.iap;

public class ProductDetail {
}
