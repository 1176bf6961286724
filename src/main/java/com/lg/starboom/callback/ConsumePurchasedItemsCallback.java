/*
 * Receives either the list of consumed entries or an ErrorVo describing why consumption failed.
 */
package com.lg.starboom.callback;

import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

/**
 * Result of consuming Samsung purchases (SamSungIap.consumePurchasedItems).
 */
public interface ConsumePurchasedItemsCallback {
    void successful(ArrayList<ConsumeVo> consumed);

    void onError(ErrorVo errorVo);
}
