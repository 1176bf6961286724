/** Stand-in for the LD SDK's LDSdkManager: init, a login view that signs in at once, and a charge view that needs that login; answers on the main looper. */
package com.ld.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.core.bean.LdGamePayInfo;
import com.ld.sdk.internal.LDCallback;
import com.ld.sdk.internal.LDLoginCallback;
import com.ld.sdk.internal.LDNotLoginException;
import com.ld.sdk.internal.LDPayCallback;

import java.util.UUID;

public class LDSdkManager {
    private static final LDSdkManager INSTANCE = new LDSdkManager();
    private String userId;

    public static LDSdkManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void init(Activity activity, LDCallback<Boolean> callback) {
        post(() -> callback.done(true, null));
    }

    /**
     * Opens no login screen: it at once signs in the fixed user ld10001 with a fresh random token,
     * where the LD SDK signs in the actual user.
     */
    public void showLoginView(Activity activity, LDLoginCallback callback) {
        userId = "ld10001";
        post(() -> callback.onSuccess(userId, UUID.randomUUID().toString()));
    }

    public void showChargeView(Activity activity, LdGamePayInfo info, LDPayCallback callback) {
        post(() -> {
            if (userId == null) {
                callback.onError(new LDNotLoginException());
            } else if (!LDSdk.payNext) {
                callback.onCancel();
            } else {
                LDSdk.payNext = false;
                callback.onSuccess(userId, "LD" + System.nanoTime());
            }
        });
    }
}
