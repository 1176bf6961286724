/** Stand-in for the QooApp open SDK: init, login and an in-memory store answering on the main looper; purchases end in onCancel unless a test called standInPayNext(). */
package com.qooapp.opensdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Answers are JSON {"code":200,"message":…,"data":<unpadded Base64 of JSON>}: login data
 * {"user_id","token"}, purchase data {"purchase_id","token","product_id","cp_order_id","developer_payload"},
 * restore data a list of such purchases ("W10" when empty).
 * Test hooks: standInPayNext() makes the next purchase paid; standInOwn(productId, payload) puts an
 * unconsumed purchase in the store (order recovery).
 */
public class QooAppOpenSDK {
    private static final QooAppOpenSDK INSTANCE = new QooAppOpenSDK();
    private static final List<JSONObject> OWNED = new ArrayList<>();
    private static boolean payNext;

    public static void standInPayNext() {
        payNext = true;
    }

    public static JSONObject standInOwn(String productId, String payload) {
        JSONObject p = new JSONObject(true).fluentPut("purchase_id", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("token", UUID.randomUUID().toString()).fluentPut("product_id", productId)
                .fluentPut("developer_payload", payload);
        OWNED.add(p);
        return p;
    }

    public static QooAppOpenSDK getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String answer(Object data) {
        String b64 = Base64.getEncoder().withoutPadding().encodeToString(JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8));
        return new JSONObject(true).fluentPut("code", 200).fluentPut("message", "success").fluentPut("data", b64).toJSONString();
    }

    public static void initialize(QooAppCallback callback, Activity activity) {
        post(() -> callback.onSuccess("{\"code\":200,\"message\":\"success\"}"));
    }

    /**
     * Shows no login screen and always answers with the fixed user qoo10001 and a fresh random
     * token, where the QooApp SDK signs in the actual user.
     */
    public void login(QooAppCallback callback, Activity activity) {
        post(() -> callback.onSuccess(answer(new JSONObject(true).fluentPut("user_id", "qoo10001")
                .fluentPut("token", UUID.randomUUID().toString()))));
    }

    public void purchase(PaymentCallback callback, Activity activity, String productId, String orderId, String payload) {
        post(() -> {
            boolean owned = false;
            for (JSONObject p : OWNED) owned |= productId.equals(p.getString("product_id"));
            if (owned) {
                callback.onError("{\"code\":400,\"message\":\"product already owned\"}");
            } else if (!payNext) {
                callback.onCancel();
            } else {
                payNext = false;
                callback.onComplete(answer(standInOwn(productId, payload).fluentPut("cp_order_id", orderId)));
            }
        });
    }

    public void restorePurchases(QooAppCallback callback) {
        post(() -> callback.onSuccess(answer(OWNED)));
    }

    public void consume(QooAppCallback callback, String purchaseId, String token) {
        post(() -> {
            if (OWNED.removeIf(p -> purchaseId.equals(p.getString("purchase_id")) && token.equals(p.getString("token")))) {
                callback.onSuccess("{\"code\":200,\"message\":\"success\"}");
            } else {
                callback.onError("{\"code\":400,\"message\":\"purchase not owned\"}");
            }
        });
    }
}
