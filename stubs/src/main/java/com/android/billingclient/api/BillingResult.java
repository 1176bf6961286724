/** Stand-in for Google Play Billing's BillingResult: a response code and its debug message. */
package com.android.billingclient.api;

public class BillingResult {
    private final int code;
    private final String message;

    /**
     * Results are built directly, unlike Play's BillingResult.newBuilder().
     */
    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getResponseCode() {
        return code;
    }

    public String getDebugMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Response Code: " + code + ", Debug Message: " + message;
    }
}
