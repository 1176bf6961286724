/** Stand-in for ONE store's IapResult: a response code (0 success) and its message. */
package com.gaa.sdk.iap;

public class IapResult {
    private final int code;
    private final String message;

    IapResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getResponseCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
