/** Stand-in for Google Play Billing's Purchase: one in-memory purchase; its JSON shows whether it is acknowledged. */
package com.android.billingclient.api;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class Purchase {
    final String productId, accountId;
    final String token = UUID.randomUUID().toString();
    final String orderId = "GPA." + (1000 + ThreadLocalRandom.current().nextInt(9000)) + "-"
            + (1000 + ThreadLocalRandom.current().nextInt(9000)) + "-" + (10000 + ThreadLocalRandom.current().nextInt(90000));
    final long time = System.currentTimeMillis();
    boolean acknowledged;

    Purchase(String productId, String accountId) {
        this.productId = productId;
        this.accountId = accountId;
    }

    public String getOriginalJson() {
        // purchaseState is always 0 and quantity always 1.
        return new JSONObject(true).fluentPut("orderId", orderId).fluentPut("productId", productId)
                .fluentPut("purchaseTime", time).fluentPut("purchaseState", 0).fluentPut("purchaseToken", token)
                .fluentPut("obfuscatedAccountId", accountId).fluentPut("quantity", 1)
                .fluentPut("acknowledged", acknowledged).toJSONString();
    }

    public String getSignature() {
        // This is not a real signature, so it will not verify against the app's Play public key.
        return "standin-signature-" + token;
    }

    public String getPurchaseToken() {
        return token;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(accountId);
    }
}
