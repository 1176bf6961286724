/*
 * Delivers the owned products as a list, or an ErrorVo from the IAP library when the query fails.
 */
package com.lg.starboom.callback;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

/**
 * Samsung owned products (SamSungIap.getOwnedList).
 */
public interface OwnedListCallBack {
    void successful(ArrayList<OwnedProductVo> ownedProducts);

    void onError(ErrorVo errorVo);
}
