/*
 * Drives sdk.Pay through each payment type chosen by the sg_play_type setting, then checks what
 * reaches the test server, the lua callbacks, analytics events and toasts. start picks the type,
 * launches and finishes a guest login. pay clears the recorded AppsFlyer events and sends a pay
 * request for one item. order pays item_1 and returns the order the server created, found by
 * comparing server.orders keys with a snapshot. result and event wait for the nth lua callback or
 * a named event, and paidThenUnpaid runs the shared paid-then-cancelled sequence for several
 * stores.
 */
package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.gaa.sdk.iap.PurchaseClient;
import com.ld.sdk.LDSdk;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MyCardActivity;
import com.lg.starboom.config.StarboomManger;
import com.lg.starboom.login.dialog.MyCardCall;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayTest extends HostTestBase {

    void start(String type) throws Exception {
        SETTINGS.put(R.string.sg_play_type, type);
        launch();
        sdk.Login(new org.json.JSONObject());
        idle();
        dialog("login").getView().findViewById(R.id.l_guest).performClick();
        waitFor(() -> !lua("_OnLoginSuccess").isEmpty());
    }

    void pay(String item) throws Exception {
        // Clearing first means event only finds events raised by this payment.
        AppsFlyerLib.EVENTS.clear();
        sdk.Pay(new org.json.JSONObject().put("ItemCode", item).put("GameOrderSn", "g1").put("RoleId", "r1").put("CPExtra", "x"));
    }

    /** Pays item_1 and answers the order the server made for it. */
    JSONObject order() throws Exception {
        Set<String> before;
        synchronized (server) {
            // The key snapshot is copied under the server lock, so the later comparison finds
            // exactly the order this pay created.
            before = new HashSet<>(server.orders.keySet());
        }
        pay("item_1");
        waitFor(() -> {
            synchronized (server) {
                return server.orders.size() > before.size();
            }
        });
        synchronized (server) {
            for (String sn : server.orders.keySet()) {
                // The first key missing from the snapshot is the new order; the preceding wait
                // ensures at least one exists.
                if (!before.contains(sn)) return server.orders.get(sn);
            }
        }
        return null;
    }

    String result(String name, int n) {
        // n counts from 1, so result("_OnPayFail", 2) waits for two failures and returns the
        // second.
        waitFor(() -> lua(name).size() >= n);
        return lua(name).get(n - 1);
    }

    Map<String, Object> event(String name) {
        // Returns the values of the first event with that name.
        waitFor(() -> AppsFlyerLib.EVENTS.stream().anyMatch(e -> e.first.equals(name)));
        for (Pair<String, Map<String, Object>> e : AppsFlyerLib.EVENTS) {
            if (e.first.equals(name)) return e.second;
        }
        return null;
    }

    /** Paid item_1 through the store: success, revenue 0.99; then unpaid: the store's cancel code (not already-owned, so consumed). */
    void paidThenUnpaid(String type, Runnable payNext, String store, String success, int cancel) throws Exception {
        start(type);
        payNext.run();
        JSONObject o = order();
        assertEquals("_onPaySuccess {\"s\":\"" + success + "\"}", result("_onPaySuccess", 1));
        synchronized (server) {
            if (store != null) assertEquals(store, o.getString("Store"));
        }
        Map<String, Object> ev = event("af_purchase");
        // ev.get returns Object, so 0.99f boxes to Float and the revenue has to be stored as a
        // Float with exactly that value.
        assertEquals(0.99f, ev.get("af_revenue"));
        assertEquals("item_1", ev.get("sku_id"));
        assertEquals(type, ev.get("play_type"));
        assertNull(ev.get("lg_reven_error"));
        pay("item_1");
        assertTrue(result("_OnPayFail", 1).startsWith("_OnPayFail {\"i\":" + cancel + ","));
        assertTrue(ShadowToast.showedToast("Payment failed"));
        assertEquals(1, lua("_onPaySuccess").size());
    }

    @Test
    public void googlePurchasePaidIsPostedAndSucceeds() throws Exception {
        start("gp");
        BillingClient.standInPayNext();
        JSONObject o = order();
        // Success carries the server's own serial. The order records store google, PayWith
        // googlepay, and the game's serial g1 passed through unchanged.
        assertEquals("_onPaySuccess {\"s\":\"" + o.getString("OrderSn") + "\"}", result("_onPaySuccess", 1));
        synchronized (server) {
            assertEquals("google", o.getString("Store"));
            assertEquals("googlepay", o.getString("PayWith"));
            assertEquals("g1", o.getString("GameOrderSn"));
        }
        Map<String, Object> ev = event("af_purchase");
        assertEquals("item_1", ev.get("sku_id"));
        assertEquals("item_1", ev.get("af_content_id"));
        assertEquals(0.99f, ev.get("af_revenue"));
        Bundle fb = null;
        // Keeps the last fb_mobile_purchase bundle; pay does not clear AppEventsLogger.EVENTS.
        for (Pair<String, Bundle> e : AppEventsLogger.EVENTS) if (e.first.equals("fb_mobile_purchase")) fb = e.second;
        assertEquals("[{\"id\": \"item_1\", \"quantity\": 1}]", fb.getString("fb_content"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /ordercheck ")));
        assertTrue(lua("_OnPayFail").isEmpty());
    }

    @Test
    public void googleUnpaidServerFailuresAndAlreadyOwned() throws Exception {
        start("gp");
        // Without standInPayNext, the purchase is canceled with code 1, a failure toast appears
        // and the loading dialog is gone.
        order();
        assertEquals("_OnPayFail {\"i\":1,\"s\":\"User canceled.\"}", result("_OnPayFail", 1));
        assertTrue(ShadowToast.showedToast("Payment failed"));
        assertNull(dialog("load"));

        // An item the server doesn't know gives a toast naming it and failure code 4004.
        pay("nope");
        waitFor(() -> ShadowToast.showedToast("unknown item nope"));
        assertNull(dialog("load"));
        assertEquals("_OnPayFail {\"i\":4004,\"s\":\"失败\"}", result("_OnPayFail", 2));

        int port;
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the order
        // request cannot connect. The pay fails with code 17, and the loading dialog is still
        // dismissed.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String host = GameConfig.getInstance().getConfigBean().getApiHost();
        GameConfig.getInstance().getConfigBean().setApiHost("http://localhost:" + port + "/");
        pay("item_1");
        assertTrue(result("_OnPayFail", 3).startsWith("_OnPayFail {\"i\":17,"));
        assertNull(dialog("load"));
        GameConfig.getInstance().getConfigBean().setApiHost(host);

        Purchase owned = null;
        try {
            // Holding the server's lock across pay and standInOwn keeps server code that takes the
            // same lock waiting until item_2 is owned with serial SB-lost.
            synchronized (server) {
                pay("item_2");
                idle();
                owned = BillingClient.standInOwn("item_2", "SB-lost");
            }
            // The already-owned item_2 raises an already_purchase event naming it, and the
            // purchase is posted to the Google callback with no new pay failure: the count stays
            // at 3.
            assertTrue(event("already_purchase").get("cp_json").toString().contains("item_2"));
            waitFor(() -> server.requests.stream().filter(r -> r.contains("callback/google") && r.contains("SB-lost")).count() >= 1);
            assertEquals(3, lua("_OnPayFail").size());
        } finally {
            // The purchase is consumed in finally even when an assertion fails, so item_2 is not
            // left owned.
            if (owned != null) BillingClient.newBuilder(activity).build().consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(owned.getPurchaseToken()).build(), (r, t) -> { });
            idle();
        }
    }

    @Test
    public void oneStore() throws Exception {
        paidThenUnpaid("os", PurchaseClient::standInPayNext, "onestore", "支付成功", 1);
    }

    @Test
    public void samsung() throws Exception {
        paidThenUnpaid("sm", IapHelper::standInPayNext, "samsung", "支付成功", 1);
    }

    @Test
    public void qooConsumesThroughQoo() throws Exception {
        paidThenUnpaid("qoo", QooAppOpenSDK::standInPayNext, null, "支付成功", 17);
    }

    @Test
    public void ldWithUncachedPrice() throws Exception {
        // item_9 exists on the server only for this test and has no locally cached price.
        JSONObject item = new JSONObject().fluentPut("ItemCode", "item_9").fluentPut("ItemName", "9").fluentPut("Amount", 9.99).fluentPut("Currency", "USD");
        start("ld");
        synchronized (server) {
            server.items.add(item);
        }
        try {
            LDSdk.standInPayNext();
            pay("item_9");
            assertTrue(result("_onPaySuccess", 1).startsWith("_onPaySuccess {\"s\":\"LD"));
            Map<String, Object> ev = event("af_purchase");
            // Without a cached price the revenue is sent as 0 and lg_reven_error carries a
            // message. The second, unarmed LD pay fails with code 17.
            assertEquals(0f, ev.get("af_revenue"));
            assertEquals("本地无法获得金额", ev.get("lg_reven_error"));
            pay("item_9");
            assertEquals("_OnPayFail {\"i\":17,\"s\":\"取消支付\"}", result("_OnPayFail", 1));
        } finally {
            synchronized (server) {
                server.items.remove(item);
            }
        }
    }

    MyCardCall myCard(String payWith) {
        // Takes the activity the pay started and builds it from its intent. The page's WebView URL
        // must end with the expected PayWith value, and its JavaScript bridge, registered as
        // android, is a MyCardCall.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(MyCardActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("PayWith=" + payWith));
        return (MyCardCall) shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void xsollaPageAnswersThroughMyCardCall() throws Exception {
        // Type xs opens the web page with PayWith=mol, and a playError message from the page fails
        // the pay with code 17.
        start("xs");
        order();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        MyCardCall call = myCard("mol");
        call.execMethod("{\"func\":\"playError\"}");
        assertEquals("_OnPayFail {\"i\":17,\"s\":\"失败\"}", result("_OnPayFail", 1));
    }

    @Test
    public void pdShowsTipsThenChannelsOfPayList() throws Exception {
        Object ig;
        synchronized (server) {
            // ThirdPyCfg entry 2 is left out while the pd pay config is fetched and login runs.
            // finally puts it back at the same index, so other tests see the full list.
            ig = server.payList.getJSONArray("ThirdPyCfg").remove(2);
        }
        try {
            SETTINGS.put(R.string.sg_play_type, "pd");
            StarboomManger.getInstance().initApplication(RuntimeEnvironment.getApplication());
            waitFor(() -> GameConfig.getInstance().getPlayTypeBean() != null);
            start("pd");
        } finally {
            synchronized (server) {
                server.payList.getJSONArray("ThirdPyCfg").add(2, ig);
            }
        }
        // On the first pay, the tips dialog comes before the play dialog. With that entry gone,
        // p_ig is hidden while p_mc still shows.
        pay("item_1");
        idle();
        assertNull(dialog("play"));
        dialog("tips").getView().findViewById(R.id.play_bt).performClick();
        idle();
        View play = dialog("play").getView();
        assertEquals(View.GONE, play.findViewById(R.id.p_ig).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.p_mc).getVisibility());
        play.findViewById(R.id.p_mc).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Choosing p_mc opens the page with PayWith=mycard, and playSucc reports success with an
        // empty serial.
        myCard("mycard").execMethod("{\"func\":\"playSucc\"}");
        assertEquals("_onPaySuccess {\"s\":\"\"}", result("_onPaySuccess", 1));

        // On the second pay, tips is skipped and the play dialog opens straight away with p_rg
        // visible.
        pay("item_1");
        idle();
        assertNull(dialog("tips"));
        assertEquals(View.VISIBLE, dialog("play").getView().findViewById(R.id.p_rg).getVisibility());
    }
}
