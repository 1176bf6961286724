/*
 * Success hands over the payment's PurchaseVo; failure gives the library's ErrorVo plus an extra
 * message.
 */
package com.lg.starboom.callback;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

/**
 * Result of a Samsung payment.
 */
public interface StartPlayCallback {
    void successful(PurchaseVo pv);

    void onError(ErrorVo errorVo, String msg);
}
