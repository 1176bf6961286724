/** Stand-in for the LD SDK's LdGamePayInfo: the order handed to the charge view. */
package com.ld.sdk.core.bean;

public class LdGamePayInfo {
    public String tradeName, cpOrderId, productId, cpUserId, currencyType, transparentParams;
    public long commodityPrice;

    /** A text when the order lacks its id, product or price; null otherwise. */
    public String checkError() {
        return cpOrderId == null || productId == null || commodityPrice <= 0 ? "incomplete order" : null;
    }
}
