/*
 * Requests reach handle on either listener, which logs each one to requests and then computes the
 * answer while holding the server's lock, so all state changes under one monitor; a null answer
 * becomes a 404 and a RuntimeException becomes a 500 carrying its text. answer works in three
 * tiers: the paths in its first switch are answered unsigned, any other /api/ request with a body
 * must pass signOk before the signed-only paths and store callbacks, and only after that is the
 * Authorization token looked up, turning away unknown tokens and deleted users. The first login
 * under a key creates its user, and submit followed by a store callback moves an order from unpaid
 * to paid. start returns the running instance whatever port or key it is given, until stop clears
 * it.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's backend and config host: JDK HttpServer on 127.0.0.1 (and the same handler
 * over HTTPS on 127.0.0.1:443 for the https hosts the code names, keyed by javax.net.ssl.keyStore,
 * which the build makes), state in memory, every answer computed from the request. POSTs are signed
 * JSON (checked as the client signs), answered {"Code","Message","Data"}; the Authorization header
 * carries the user token. A checked email code of Type "bind_email" binds that email to the token's
 * user, under the same 3020 rule as api/user/bindEmail.
 * Test hooks: config, init, payList, items (the served settings; change them freely), requests
 * ("METHOD path?query body" per request), events (bodies of api/event/collect), users (UserId → record),
 * orders (OrderSn → order, "Paid" 1 once a store callback credited it), paidTokens (purchase tokens
 * credited; /ordercheck answers "1" for them), lastEmailCode(email).
 * Codes: 1001 bad sign, 1002 missing field, 403 unknown token, 3010 deleted account, 3020 third id or
 * email bound elsewhere, 3030 FirebaseUserId not the token's user, 4001 wrong email code, 4004
 * unknown item, 6600 order already credited, 6601 unknown order, 6602 product not the order's,
 * 5001 reward already given, 5002 no pre-registration purchase.
 */
public class StandInServer {
    private static final StandInServer[] running = {null}; // an array, so the tests' singleton reset keeps it
    private static final List<String> TYPES = Arrays.asList("guest", "email", "google", "facebook");
    private final HttpServer http;
    private final HttpsServer https;
    private final String signKey;
    public final JSONObject config, init, payList;
    public final JSONArray items;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final Map<Integer, JSONObject> users = new HashMap<>();
    public final Map<String, JSONObject> orders = new HashMap<>();
    public final Set<String> paidTokens = new HashSet<>();
    private final Map<String, Integer> logins = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private final Set<String> rewards = new HashSet<>();
    private final Random random = new Random();
    private int seq;

    public static synchronized StandInServer start(int port, String signKey) throws IOException {
        if (running[0] == null) {
            running[0] = new StandInServer(port, signKey);
        }
        return running[0];
    }

    public synchronized void stop() {
        http.stop(0);
        https.stop(0);
        running[0] = null;
    }

    public synchronized String lastEmailCode(String email) {
        return emailCodes.get(email);
    }

    private StandInServer(int port, String signKey) throws IOException {
        this.signKey = signKey;
        String h = "http://localhost:" + port + "/";
        config = new JSONObject(true).fluentPut("GameId", 1).fluentPut("Version", "1").fluentPut("SystemId", 1)
                .fluentPut("ApiHost", h).fluentPut("EventCollectHost", h).fluentPut("LoginTypes", "guest,email,google,facebook")
                .fluentPut("GooglePlayId", "com.lg.starboom").fluentPut("PrivacyUrl", h + "privacy").fluentPut("UserAgreementUrl", h + "agreement")
                .fluentPut("GuestOauthTypes", "email").fluentPut("FacebookHomePage", h + "fb/home").fluentPut("FacebookSocietyPage", h + "fb/society")
                .fluentPut("GooglePlayUrl", h + "store").fluentPut("IsShowPrivacy", 1).fluentPut("IsShowSplash", 0).fluentPut("SdkTheme", 0)
                .fluentPut("FacebookShareUrl", h + "share").fluentPut("FacebookShareUrlType", "link").fluentPut("PreRegistrationItemCode", "pre_reg_item")
                .fluentPut("ThirdPyNotifyUrl", h + "paynotice").fluentPut("FacebookPageId", "standin-page").fluentPut("LoungePopupCnt", 0)
                .fluentPut("LoungePopupSwitch", 0).fluentPut("FacebookAppId", "standin-fb-app").fluentPut("StoreCommentUrl", h + "review")
                .fluentPut("ChannelName", "gp").fluentPut("WorkOrderUrl", h + "workorder").fluentPut("SandboxHost", "").fluentPut("SandboxUniDeviceId", "")
                .fluentPut("AppsflyerKey", "standin-af-key").fluentPut("OfficialPy", 1).fluentPut("ThirdPy", 0)
                .fluentPut("OpenServiceCfg", new JSONObject(true).fluentPut("OpenServiceTime", "2030-01-01 00:00:00").fluentPut("OpenServiceTimestamp", 1893456000L)
                        .fluentPut("CountdownBgImage", h + "opensvc.png").fluentPut("OpenServiceJumpType", 0).fluentPut("OpenServiceJumpUrl", h + "opensvc")
                        .fluentPut("GameScreenType", 0).fluentPut("OpenServicePopupSwitch", 0).fluentPut("OpenServicePopupH5Url", h + "opensvc/notice").fluentPut("CountDownTime", 0))
                .fluentPut("NaverCfg", new JSONObject(true).fluentPut("NaverSwitch", 0).fluentPut("NaverLoungeId", "standin-lounge").fluentPut("NaverClientId", "standin-client")
                        .fluentPut("NaverClientSecret", "standin-secret").fluentPut("NaverPopupCnt", 0).fluentPut("NaverPostId", "1").fluentPut("NaverNoticeId", "2"))
                .fluentPut("FbLikeUrl", h + "fb/like").fluentPut("FbCommunityUrl", h + "fb/community").fluentPut("FbRecordPay", "1")
                .fluentPut("IsCheckTerms", "0").fluentPut("IsShowCompliancePopup", "0");
        init = new JSONObject(true).fluentPut("isSandbox", 0).fluentPut("CountryIso", "KR").fluentPut("ForcedUpdatePopUpSwitch", 0)
                .fluentPut("ForcedUpdateVersion", 0).fluentPut("ForcedUpdateStoreJumpUrl", h + "store").fluentPut("ForcedUpdateCsJumpUrl", h + "workorder")
                .fluentPut("ForcedUpdateTitle", "Update").fluentPut("ForcedUpdateRemindText", "A new version is out.").fluentPut("ForcedUpdateRewardTitle", "Reward")
                .fluentPut("ForcedUpdateRewardConfig", "[]").fluentPut("ForcedUpdateButtonText", "Update");
        payList = new JSONObject(true).fluentPut("ThirdPySw", 1).fluentPut("ThirdPyNotifyUrl", h + "paynotice").fluentPut("ThirdPyCfg", JSON.parseArray(
                "[{\"Code\":\"gp\",\"Name\":\"Google Play\"},{\"Code\":\"mc\",\"Name\":\"MyCard\"},{\"Code\":\"ig\",\"Name\":\"iGameBuy\"},{\"Code\":\"mol\",\"Name\":\"Razer Gold\"}]"));
        items = JSON.parseArray("[{\"ItemCode\":\"item_1\",\"ItemName\":\"60 gems\",\"Amount\":0.99,\"Currency\":\"USD\"},"
                + "{\"ItemCode\":\"item_2\",\"ItemName\":\"330 gems\",\"Amount\":4.99,\"Currency\":\"USD\"},"
                + "{\"ItemCode\":\"pre_reg_item\",\"ItemName\":\"Pre-registration pack\",\"Amount\":0,\"Currency\":\"USD\"}]");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.start();
    }

    private static SSLContext tls() throws IOException {
        char[] pass = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, pass);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();
        int q = uri.indexOf('?');
        String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(ex.getRequestMethod() + " " + path + (q < 0 ? "" : uri.substring(q)) + " " + body);
        String out;
        int status = 200;
        try {
            synchronized (this) {
                out = answer(path, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
            if (out == null) {
                status = 404;
                out = "no such path " + path;
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e);
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private String answer(String path, String body, String token) {
        switch (path) {
            case "/config":
                return config.toJSONString();
            case "/ordercheck":
                return paidTokens.contains(field(JSON.parseObject(body), "PurchaseToken")) ? "1" : "0";
            case "/api/sdkConfig/info":
                return ok(new JSONObject().fluentPut("ServerTime", System.currentTimeMillis() / 1000));
            case "/api/sdkConfig/getOpenServiceCfg":
                return ok(config.getJSONObject("OpenServiceCfg"));
            case "/api/sdkConfig/getPayList":
                return ok(payList);
            case "/api/sdkConfig/getItemList":
                return ok(items);
            case "/api/sdkConfig/getAppInfo":
                return ok(config);
        }
        if (!path.startsWith("/api/") || body.isEmpty()) {
            return null;
        }
        JSONObject b = JSON.parseObject(body);
        if (!signOk(b)) {
            return result(1001, "sign error", null);
        }
        switch (path) {
            case "/api/sdkConfig/init":
                JSONObject d = (JSONObject) init.clone();
                d.putIfAbsent("Version", config.get("Version"));
                return ok(d);
            case "/api/login/firebase":
                String fid = field(b, "FirebaseUserId");
                return fid == null || fid.isEmpty() ? result(1002, "FirebaseUserId missing", null) : login("fb:" + fid, fid, field(b, "LoginType"));
            case "/api/login/third":
                return field(b, "ThirdUserId") == null ? result(1002, "ThirdUserId missing", null)
                        : login("third:" + field(b, "Type") + ":" + field(b, "ThirdUserId"), "", field(b, "Type"));
            case "/api/user/sendEmailCode":
                emailCodes.put(field(b, "Email"), String.format("%06d", random.nextInt(1000000)));
                return ok(new JSONObject());
            case "/api/user/checkEmailCode":
                String code = emailCodes.get(field(b, "Email"));
                if (code == null || !code.equals(field(b, "Code"))) {
                    return result(4001, "wrong code", null);
                }
                if ("bind_email".equals(field(b, "Type")) && token != null && tokens.containsKey(token)) {
                    String bound = bindEmail(users.get(tokens.get(token)), field(b, "Email"));
                    if (bound != null) {
                        return bound;
                    }
                }
                emailCodes.remove(field(b, "Email"));
                return ok(new JSONObject());
            case "/api/event/collect":
                events.add(b);
                return ok(new JSONObject());
        }
        if (path.startsWith("/api/lp1-ra2-y3/callback/")) {
            return credit(path.substring(path.lastIndexOf('/') + 1), b);
        }
        Integer uid = token == null ? null : tokens.get(token);
        if (uid == null) {
            return result(403, "token invalid", null);
        }
        JSONObject u = users.get(uid);
        if (u.getIntValue("Status") == 1) {
            return result(3010, "account deleted", new JSONObject().fluentPut("UserId", uid));
        }
        switch (path) {
            case "/api/login/token":
                return ok(loginData(u, token, false));
            case "/api/user/status":
                return ok(u);
            case "/api/user/cancel":
                u.put("Status", 1);
                return ok(new JSONObject());
            case "/api/user/logout":
                tokens.remove(token);
                return ok(new JSONObject());
            case "/api/user/bindEmail":
                String bound = bindEmail(u, field(b, "Email"));
                return bound != null ? bound : ok(new JSONObject());
            case "/api/user/bindThirdUser":
                if (!u.getString("FirebaseUserId").equals(field(b, "FirebaseUserId"))) {
                    return result(3030, "FirebaseUserId is not this user", null);
                }
                String key = "third:" + field(b, "Type") + ":" + field(b, "ThirdUserId");
                if (logins.containsKey(key) && !logins.get(key).equals(uid)) {
                    return result(3020, "third account bound to another user", null);
                }
                logins.put(key, uid);
                u.getJSONArray("OauthAccount").add(new JSONObject().fluentPut("Type", field(b, "Type")).fluentPut("ThirdUserId", field(b, "ThirdUserId")));
                return ok(new JSONObject());
            case "/api/lp1-ra2-y3/submit":
                return submit(u, b);
            case "/api/award/index":
                return award(u, b);
            case "/api/preReg/gp/callback":
                return ok(new JSONObject());
        }
        return null;
    }

    private String login(String key, String fid, String type) {
        Integer id = logins.get(key);
        boolean isNew = id == null;
        if (isNew) {
            id = 10000 + users.size() + 1;
            logins.put(key, id);
            users.put(id, new JSONObject(true).fluentPut("UserId", id).fluentPut("UserName", "user" + id).fluentPut("NickName", "Player" + id)
                    .fluentPut("Avatar", "").fluentPut("Email", null).fluentPut("Status", 0).fluentPut("RegType", TYPES.indexOf(type) + 1)
                    .fluentPut("RegTypeName", type).fluentPut("RegTime", System.currentTimeMillis() / 1000).fluentPut("GameId", config.get("GameId"))
                    .fluentPut("AppId", 1).fluentPut("FirebaseUserId", fid).fluentPut("UserSign", md5(id + "_" + fid + "_" + signKey))
                    .fluentPut("OauthAccount", new JSONArray()));
        }
        JSONObject u = users.get(id);
        if (u.getIntValue("Status") == 1) {
            return result(3010, "account deleted", new JSONObject().fluentPut("UserId", id));
        }
        String token = md5(id + ":" + System.nanoTime() + ":" + random.nextLong());
        tokens.put(token, id);
        return ok(loginData(u, token, isNew));
    }

    /** Binds the email to the user; the 3020 answer when another user has it, else null. */
    private String bindEmail(JSONObject u, String email) {
        for (JSONObject o : users.values()) {
            if (o != u && email.equals(o.getString("Email"))) {
                return result(3020, "email bound to another account", null);
            }
        }
        u.put("Email", email);
        return null;
    }

    private JSONObject loginData(JSONObject u, String token, boolean isNew) {
        return ((JSONObject) u.clone()).fluentPut("IsNewUser", isNew ? 1 : 0).fluentPut("UserAuthToken", token);
    }

    private String submit(JSONObject u, JSONObject b) {
        JSONObject item = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getString("ItemCode").equals(field(b, "ItemCode"))) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null) {
            return result(4004, "unknown item " + field(b, "ItemCode"), null);
        }
        String sn = "SB" + System.currentTimeMillis() + (++seq);
        JSONObject order = ((JSONObject) item.clone()).fluentPut("OrderSn", sn).fluentPut("Payload", sn + "_" + u.get("UserId"))
                .fluentPut("GameOrderSn", field(b, "GameOrderSn")).fluentPut("PayWith", field(b, "PayWith")).fluentPut("UserId", u.get("UserId"))
                .fluentPut("PayUrl", config.getString("ApiHost") + "pay?OrderSn=" + sn + "&PayWith=" + field(b, "PayWith")).fluentPut("Paid", 0);
        orders.put(sn, order);
        return ok(order);
    }

    /** A store's receipt for an order (google: the purchase JSON, its productId must be the order's; onestore: PurchaseToken; samsung/qoo: PurchaseId). */
    private String credit(String store, JSONObject b) {
        JSONObject order = orders.get(field(b, "OrderSn"));
        if (order == null) {
            return result(6601, "unknown order", null);
        }
        if (order.getIntValue("Paid") == 1) {
            return result(6600, "order already credited", null);
        }
        JSONObject purchase = obj(field(b, "GooglePurchase"));
        if (purchase != null && !order.getString("ItemCode").equals(field(purchase, "productId"))) {
            return result(6602, "product is not the order's", null);
        }
        String purchaseToken = purchase != null ? field(purchase, "purchaseToken") : field(b, "PurchaseToken");
        if (purchaseToken != null) {
            paidTokens.add(purchaseToken);
        }
        order.fluentPut("Paid", 1).fluentPut("Store", store);
        return ok(new JSONObject(true).fluentPut("OrderSn", order.get("OrderSn")).fluentPut("ItemCode", order.get("ItemCode"))
                .fluentPut("Amount", order.get("Amount")).fluentPut("Currency", order.get("Currency")));
    }

    /** Rewards by Type: "query" tells whether it was given, "give" gives it once (type 5 needs the pre-registration purchase). */
    private String award(JSONObject u, JSONObject b) {
        String key = u.get("UserId") + ":" + field(b, "Type");
        if ("query".equals(field(b, "Action"))) {
            return ok(new JSONObject(true).fluentPut("Type", b.get("Type")).fluentPut("Received", rewards.contains(key) ? 1 : 0));
        }
        if (!"give".equals(field(b, "Action"))) {
            return result(1002, "unknown action", null);
        }
        if (rewards.contains(key)) {
            return result(5001, "reward already given", null);
        }
        JSONObject purchase = obj(field(b, "GooglePurchase"));
        if ("5".equals(field(b, "Type")) && (purchase == null || !config.getString("PreRegistrationItemCode").equals(field(purchase, "productId")))) {
            return result(5002, "no pre-registration purchase", null);
        }
        rewards.add(key);
        return ok(new JSONObject(true).fluentPut("Type", b.get("Type")).fluentPut("Received", 1));
    }

    /** Sorted non-null fields but Sign, key=value joined by &, then &key=SignKey, MD5; the Google fields are base64-decoded (in place) first. */
    private boolean signOk(JSONObject b) {
        try {
            TreeMap<String, String> m = new TreeMap<>();
            for (Map.Entry<String, Object> e : b.entrySet()) {
                if (e.getKey().equals("GoogleSignature") || e.getKey().equals("GooglePurchase")) {
                    e.setValue(new String(Base64.getDecoder().decode(String.valueOf(e.getValue())), StandardCharsets.UTF_8));
                }
                if (!e.getKey().equals("Sign") && e.getValue() != null) {
                    m.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : m.entrySet()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            return md5(sb + "&key=" + signKey).equals(b.getString("Sign"));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String field(JSONObject o, String key) {
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue() == null ? null : String.valueOf(e.getValue());
            }
        }
        return null;
    }

    private static JSONObject obj(String s) {
        return s != null && s.startsWith("{") ? JSON.parseObject(s) : null;
    }

    private static String ok(Object data) {
        return result(0, "ok", data);
    }

    private static String result(int code, String message, Object data) {
        return new JSONObject(true).fluentPut("Code", code).fluentPut("Message", message).fluentPut("Data", data).toJSONString();
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
