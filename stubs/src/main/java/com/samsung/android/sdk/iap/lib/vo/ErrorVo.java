/** Stand-in for the Samsung IAP SDK's ErrorVo: an error code (0 none) and its text. */
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
    private final int code;
    private final String text;

    public ErrorVo(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorString() {
        return text;
    }
}
