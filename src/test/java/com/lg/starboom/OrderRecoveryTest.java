/*
 * Checks that purchases still owned in the store clients are posted to the server and consumed at
 * login, at pay, and when a store payment error is activated. emptyStores runs before and after
 * each test: it marks where this test's requests begin in server.requests and clears the static
 * OWNED and HISTORY collections of four store client classes, reached by reflection through store.
 * order puts an order into server.orders whose Paid flag paid reads back. posts filters this
 * test's request log, credited counts order-already-credited toasts, and keptIndex reads the
 * record MMKVUtils keeps per sku.
 */
package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.gaa.sdk.iap.PurchaseClient;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.StarboomManger;
import com.lg.starboom.play.AllPlayManger;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderRecoveryTest extends HostTestBase {
    /**
     * Size of server.requests when the test starts. posts only looks past it, so requests from
     * earlier tests in the run don't count.
     */
    int from;

    @Before
    @After
    public void emptyStores() throws Exception {
        from = server.requests.size();
        for (Class<?> c : new Class<?>[]{BillingClient.class, PurchaseClient.class, IapHelper.class, QooAppOpenSDK.class}) {
            for (String name : new String[]{"OWNED", "HISTORY"}) {
                Object v = store(c, name);
                // A field may be a collection or a map, and either kind is emptied. When store
                // returns null for a missing field, neither branch matches and that field is
                // skipped.
                if (v instanceof Collection) ((Collection<?>) v).clear();
                if (v instanceof Map) ((Map<?, ?>) v).clear();
            }
        }
    }

    /**
     * Reads a static field by name with access checks turned off. Any reflection failure yields
     * null instead of throwing.
     */
    static Object store(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static boolean owns(Class<?> c, Object p) {
        // OWNED must exist and be a List on the class; contains matches by equals.
        return ((List<?>) store(c, "OWNED")).contains(p);
    }

    String order(String item, int paid) {
        // nanoTime makes each serial distinct within the JVM, so orders from different tests never
        // share a key in server.orders.
        String sn = "RC" + System.nanoTime();
        // Every access to server.orders in these tests holds the server's lock.
        synchronized (server) {
            server.orders.put(sn, new com.alibaba.fastjson.JSONObject().fluentPut("OrderSn", sn).fluentPut("ItemCode", item)
                    .fluentPut("Amount", 1).fluentPut("Currency", "USD").fluentPut("Paid", paid));
        }
        return sn;
    }

    boolean paid(String sn) {
        synchronized (server) {
            // Paid 1 means the server has credited the order. An sn never ordered has no entry,
            // and this line then throws NullPointerException.
            return server.orders.get(sn).getIntValue("Paid") == 1;
        }
    }

    /** Bodies of this run's requests to that path that carry the text. */
    List<String> posts(String path, String text) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (String r : server.requests.subList(from, server.requests.size()))
            if (r.contains(path + " ") && r.contains(text)) found.add(r.substring(r.indexOf('{')));
        return found;
    }

    void guestLogin(java.util.function.BooleanSupplier done) throws Exception {
        sdk.Login(new JSONObject());
        // Waits for the login dialog to appear rather than idling once, then clicks guest and
        // waits for the caller's condition.
        waitFor(() -> dialog("login") != null);
        dialog("login").getView().findViewById(R.id.l_guest).performClick();
        waitFor(done);
    }

    int credited;

    /** Counts the server's 6600 answers handled (each shows its message). */
    boolean credited(int n) {
        // Each 6600 answer shows "order already credited". Resetting the toasts after counting
        // keeps one toast from being counted twice while waitFor polls, so credited(2) turns true
        // only after a second, separate toast.
        if (ShadowToast.showedToast("order already credited")) {
            credited++;
            ShadowToast.reset();
        }
        return credited == n;
    }

    static int keptIndex(String id) {
        String kept = MMKVUtils.getInstance().getPLaySku(id);
        // -9 means no record is kept for the sku; otherwise the result is the stored JSON's index
        // field.
        return kept == null ? -9 : JSON.parseObject(kept).getIntValue("index");
    }

    @Test
    public void loginPostsOwnedGooglePurchasesButThePreRegistrationItem() throws Exception {
        // An unpaid order for item_2 is owned in Google billing, together with pre_reg_item under
        // the same serial.
        String sn = order("item_2", 0);
        Purchase p = BillingClient.standInOwn("item_2", sn);
        Purchase pre = BillingClient.standInOwn("pre_reg_item", sn);
        launch();
        sdk.Login(new JSONObject());
        // Plain Login, with no guest click, is enough for the owned item_2 to be posted once,
        // credited, consumed out of OWNED and reported through _onPaySuccess.
        waitFor(() -> paid(sn) && !owns(BillingClient.class, p) && lua("_onPaySuccess").size() == 1);
        // Nothing is left in the play MMKV, and pre_reg_item is never posted or consumed here.
        assertNull(MMKVUtils.getInstance().getPlayMMKV().allKeys());
        assertEquals(1, posts("/callback/google", sn).size());
        assertTrue(owns(BillingClient.class, pre));
    }

    @Test
    public void keptGooglePurchaseIsPostedThreeTimesBeforeA6600LetsItGo() throws Exception {
        // The order is already paid, so every post of this purchase gets the 6600 answer.
        String sn = order("item_1", 1);
        BillingClient.standInOwn("item_1", sn);
        launch();
        guestLogin(() -> credited(1) && !lua("_OnLoginSuccess").isEmpty());
        // After the first 6600 at login, the kept record counts down to index 2; the next pay's
        // 6600 brings it to 1 and that pay fails. The third 6600 removes the record, for three
        // posts in all.
        assertEquals(2, keptIndex("item_1"));
        JSONObject pay = new JSONObject().put("ItemCode", "item_2").put("GameOrderSn", "g1");
        sdk.Pay(pay);
        waitFor(() -> credited(2) && lua("_OnPayFail").size() == 1);
        assertEquals(1, keptIndex("item_1"));
        sdk.Pay(pay);
        waitFor(() -> credited(3) && MMKVUtils.getInstance().getPLaySku("item_1") == null);
        assertEquals(3, posts("/callback/google", sn).size());
    }

    @Test
    public void oneStoreSamsungAndQooRecoverOwnedPurchases() throws Exception {
        // Each store recovers under its own sg_play_type when activatePlayError runs. OneStore and
        // Samsung own tokens formed as serial plus "_1", and their orders end up paid.
        String os = order("item_1", 0), sm = order("item_2", 0);
        PurchaseClient.standInOwn("item_1", os + "_1");
        launch();
        SETTINGS.put(R.string.sg_play_type, "os");
        AllPlayManger.getInstance().activatePlayError();
        waitFor(() -> MMKVUtils.getInstance().getPlayMMKV().allKeys() == null && ((List<?>) store(PurchaseClient.class, "OWNED")).isEmpty());
        assertTrue(paid(os));

        SETTINGS.put(R.string.sg_play_type, "sm");
        IapHelper.standInOwn("item_2", sm + "_1");
        AllPlayManger.getInstance().activatePlayError();
        waitFor(() -> paid(sm) && ((List<?>) store(IapHelper.class, "OWNED")).isEmpty());

        SETTINGS.put(R.string.sg_play_type, "qoo");
        // The Qoo purchase has no matching order, so only the emptied OWNED list is checked.
        QooAppOpenSDK.standInOwn("item_1", "x");
        AllPlayManger.getInstance().activatePlayError();
        waitFor(() -> ((List<?>) store(QooAppOpenSDK.class, "OWNED")).isEmpty());
    }

    @Test
    public void preRegistrationItemGivesTrueAndTheRewardNothingGivesFalse() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        // The proxy logs each GameManagerInterface call as its method name and first argument, for
        // example "onRegistrationPlay true", and returns null for every call.
        GameManagerInterface game = (GameManagerInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GameManagerInterface.class}, (o, m, a) -> {
                    got.add(m.getName() + " " + (a == null ? "" : a[0]));
                    return null;
                });
        launch();
        StarboomManger.getInstance().initActivity(activity, game);
        guestLogin(() -> got.stream().anyMatch(s -> s.startsWith("onLoginSuccess")));
        StarboomManger.getInstance().onRegistrationPlay(new QueryRewardsBean());
        // Nothing owned yet, so the reward check reports false.
        waitFor(() -> got.contains("onRegistrationPlay false"));

        // Once pre_reg_item is owned, the same call reports true and consumes the purchase. It
        // also posts an award request whose GooglePurchase field is the Base64 of the purchase
        // JSON.
        Purchase pre = BillingClient.standInOwn("pre_reg_item", "1");
        StarboomManger.getInstance().onRegistrationPlay(new QueryRewardsBean());
        waitFor(() -> got.contains("onRegistrationPlay true") && !owns(BillingClient.class, pre)
                && !posts("/api/award/index", "GooglePurchase").isEmpty());
        com.alibaba.fastjson.JSONObject body = JSON.parseObject(posts("/api/award/index", "GooglePurchase").get(0));
        // The award body carries Type 5 and Action "give", and the decoded purchase names
        // pre_reg_item.
        assertEquals(5, body.getIntValue("Type"));
        assertEquals("give", body.getString("Action"));
        String purchase = new String(Base64.getDecoder().decode(body.getString("GooglePurchase")), StandardCharsets.UTF_8);
        assertEquals("pre_reg_item", JSON.parseObject(purchase).getString("productId"));
    }
}
