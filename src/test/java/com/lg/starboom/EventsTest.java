/*
 * Drives the example host's SDK entry points for analytics events, sharing, store review, country,
 * server time and back presses. It checks what reaches the analytics classes' EVENTS lists, the
 * local server, the activity's started intents and the CallLua record. Each test calls launch from
 * HostTestBase first. Where a test reads events by index, it first clears the lists it inspects.
 * Callbacks and dynamic proxies collect their answers into a list that the assertions then
 * compare.
 */
package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.KeyEvent;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lg.starboom.callback.FacebookShareCallBack;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.callback.SerViceTimeCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.StarboomManger;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventsTest extends HostTestBase {

    @Test
    public void submitGameActionEventReachesAnalyticsAndServer() throws Exception {
        // A guest login runs first so that the events below carry a user's sign and uid.
        launch();
        sdk.Login(new JSONObject());
        idle();
        dialog("login").getView().findViewById(R.id.l_guest).performClick();
        waitFor(() -> !lua("_OnLoginSuccess").isEmpty());
        // The offset 16 drops the "_OnLoginSuccess " prefix, which is 15 characters of name plus
        // one space, and leaves the JSON payload.
        JSONObject user = new JSONObject(lua("_OnLoginSuccess").get(0).substring(16));
        // Login also logs events, so these are cleared to make index 0 below refer to the role
        // event.
        AppsFlyerLib.EVENTS.clear();
        FirebaseAnalytics.EVENTS.clear();
        AppEventsLogger.EVENTS.clear();
        server.events.clear();

        JSONObject in = new JSONObject("{\"Action\":\"RoleLvUp\",\"RoleName\":\"Ann\",\"RoleLv\":\"7\",\"VipLv\":\"2\","
                + "\"ServerName\":\"S1\",\"RoleId\":\"r9\",\"ServerId\":\"s1\"}");
        // The same input is submitted twice so the test can check that both posts share one
        // SessionId.
        sdk.SubmitGameActionEvent(in);
        sdk.SubmitGameActionEvent(in);
        // The server posts arrive over HTTP, so the test waits for both instead of idling once.
        waitFor(() -> server.events.size() == 2);
        com.alibaba.fastjson.JSONObject posted = server.events.get(0);
        for (String k : new String[]{"Action", "RoleName", "RoleLv", "VipLv", "ServerName", "RoleId", "ServerId"}) {
            assertEquals(k, in.getString(k), posted.getString(k));
        }
        // The server receives the user's UserSign as UserKey and the uid as UserId, neither of
        // which is in the input.
        assertEquals(user.getString("UserSign"), posted.getString("UserKey"));
        assertEquals(user.getString("uid"), posted.getString("UserId"));
        // Only the length is checked, because the id itself changes with each session.
        assertEquals(32, posted.getString("SessionId").length());
        assertEquals(posted.getString("SessionId"), server.events.get(1).getString("SessionId"));

        // AppsFlyer gets the same SessionId that the server post carries, plus the original fields
        // such as RoleId.
        Pair<String, Map<String, Object>> af = AppsFlyerLib.EVENTS.get(0);
        assertEquals("RoleLvUp", af.first);
        assertEquals(posted.getString("SessionId"), af.second.get("SessionId"));
        assertEquals("r9", af.second.get("RoleId"));
        assertEquals("RoleLvUp", FirebaseAnalytics.EVENTS.get(0).first);
        assertEquals("Ann", FirebaseAnalytics.EVENTS.get(0).second.getString("RoleName"));
        assertEquals("RoleLvUp", AppEventsLogger.EVENTS.get(0).first);
    }

    @Test
    public void eventSendsNestedParamsAndNeedsName() throws Exception {
        launch();
        AppsFlyerLib.EVENTS.clear();
        // The nested "inner" object must come through as a Map inside the AppsFlyer values, and a
        // time_lg key is added to the params.
        sdk.event(new JSONObject("{\"event_name\":\"af_level_achieved\",\"event_params\":{\"af_level\":\"10\",\"inner\":{\"a\":1}}}"));
        Pair<String, Map<String, Object>> af = AppsFlyerLib.EVENTS.get(0);
        assertEquals("af_level_achieved", af.first);
        assertEquals("10", af.second.get("af_level"));
        assertEquals(1, ((Map<?, ?>) af.second.get("inner")).get("a"));
        assertTrue(af.second.containsKey("time_lg"));

        // An event without event_params is still logged, under its name alone.
        sdk.event(new JSONObject("{\"event_name\":\"plain\"}"));
        assertEquals("plain", AppsFlyerLib.EVENTS.get(1).first);
        try {
            // Without event_name the call throws JSONException before logging anything, so the
            // list keeps its two entries.
            sdk.event(new JSONObject("{\"event_params\":{\"a\":\"1\"}}"));
            fail();
        } catch (JSONException expected) {
            assertEquals(2, AppsFlyerLib.EVENTS.size());
        }
    }

    @Test
    public void getAppsflyerIdAnswersTheSameId() throws Exception {
        launch();
        // The id must equal AppsFlyer's UID for this activity and must stay the same on a second
        // call.
        String id = sdk.GetAppsflyerID(new JSONObject()).getString("id");
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), id);
        assertEquals(id, sdk.GetAppsflyerID(new JSONObject()).getString("id"));
    }

    @Test
    public void shareToastsEachOutcomeAndPagesOpen() throws Exception {
        launch();
        // The test clears configBean through reflection, so ontoShare has no share URL and toasts
        // a failure without starting an intent. The saved value is put back right after.
        java.lang.reflect.Field f = GameConfig.class.getDeclaredField("configBean");
        f.setAccessible(true);
        Object config = f.get(GameConfig.getInstance());
        f.set(GameConfig.getInstance(), null);
        StarboomManger.getInstance().ontoShare();
        assertEquals("Share failed", toast());
        f.set(GameConfig.getInstance(), config);
        String[] toasts = {"Shared", "Share cancelled", "Share failed"};
        // The third case returns RESULT_OK but carries an error extra. So i = 2 expects "Share
        // failed", while i = 0 (OK, no extra) expects "Shared".
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_OK};
        for (int i = 0; i < 3; i++) {
            StarboomManger.getInstance().ontoShare();
            Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The share URL comes from the server config's FacebookShareUrl.
            assertEquals(server.config.getString("FacebookShareUrl"), share.getStringExtra("standin_share_url"));
            shadowOf(activity).receiveResult(share, codes[i], i == 2 ? new Intent().putExtra("standin_error", "x") : new Intent());
            idle();
            assertEquals(toasts[i], toast());
        }

        List<String> got = new ArrayList<>();
        // The image share passes the URL and the hashtag into the started intent. A result
        // carrying a post id must reach onSuccess exactly once.
        StarboomManger.getInstance().shareFacebookImage("http://img.example/a.png", "#boom", new FacebookShareCallBack() {
            public void onSuccess(Sharer.Result result) {
                got.add("ok");
            }

            public void onCancel() {
                got.add("cancel");
            }

            public void onError(FacebookException error) {
                got.add("error");
            }
        });
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("http://img.example/a.png", share.getStringExtra("standin_share_url"));
        assertEquals("#boom", share.getStringExtra("standin_share_hashtag"));
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("standin_post_id", "p1"));
        assertEquals("[ok]", got.toString());

        // Community and like open an ACTION_VIEW intent with the URLs from the server config.
        StarboomManger.getInstance().ontoCommunity();
        assertEquals(server.config.getString("FbCommunityUrl"), opened());
        StarboomManger.getInstance().ontoLike();
        assertEquals(server.config.getString("FbLikeUrl"), opened());
    }

    @Test
    public void reviewOpensThePageOfTheStoreType() {
        launch();
        String pkg = activity.getPackageName();
        String[][] cases = {{"gp", "Google", "market://details?id=" + pkg}, {"sm", "SamSung", "samsungapps://ProductDetail/" + pkg},
                {"os", "One", "onestore://common/product/" + pkg}, {"qoo", "Game", null}, {"zz", "Game", null}};
        for (String[] c : cases) {
            // Settings are looked up at each getText call, so changing one mid-test takes effect
            // at once.
            SETTINGS.put(R.string.sg_play_type, c[0]);
            assertEquals(c[1], StarboomManger.getInstance().getStoreType());
            StarboomManger.getInstance().onGoogleReviews();
            assertEquals(c[2], opened());
        }
    }

    @Test
    public void serverTimeAndCountry() {
        launch();
        // The country code arrives from the server after launch, so the test waits until it is
        // stored.
        waitFor(() -> !MMKVUtils.getInstance().getDev("iso").equals("Nul"));
        List<String> got = new ArrayList<>();
        // The proxy records only onUserLocal's first argument and answers null for every other
        // method.
        StarboomManger.getInstance().initActivity(activity, (GameManagerInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{GameManagerInterface.class}, (p, m, a) -> {
                    if (m.getName().equals("onUserLocal")) got.add((String) a[0]);
                    return null;
                }));
        // The first call reports the server's CountryIso. After the stored iso is removed, the
        // same call reports "US".
        StarboomManger.getInstance().userLocal();
        MMKVUtils.getInstance().removedDev("iso");
        StarboomManger.getInstance().userLocal();
        assertEquals("[" + server.init.getString("CountryIso") + ", US]", got.toString());

        got.clear();
        SerViceTimeCallBack callBack = new SerViceTimeCallBack() {
            public void succ(long serverTime) {
                got.add("" + serverTime);
            }

            public void fail(int code, String msg) {
                got.add("fail " + code);
            }
        };
        // Server time is in seconds, so it must fall between the whole seconds read before and
        // after the call.
        long before = System.currentTimeMillis() / 1000;
        StarboomManger.getInstance().getTime(callBack);
        waitFor(() -> got.size() == 1);
        long time = Long.parseLong(got.get(0));
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
        // Nothing listens on port 1, so the request fails, and the assertion pins the code that
        // this failure reports.
        GameConfig.getInstance().getConfigBean().setApiHost("http://localhost:1/");
        StarboomManger.getInstance().getTime(callBack);
        waitFor(() -> got.size() == 2);
        assertEquals("fail 17", got.get(1));
    }

    @Test
    public void backPressReachesGameOnceUnlessSdkStepTookIt() throws Exception {
        launch();
        // With nothing of the SDK open, a back press reaches the game.
        activity.onBackPressed();
        assertEquals(1, lua("_OnBackPressed").size());
        sdk.Login(new JSONObject());
        idle();
        // The back key closes the login dialog there, so the next activity back press reaches the
        // game again.
        dialog("login").getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.onBackPressed();
        assertEquals(2, lua("_OnBackPressed").size());
        // A stored token lets GameUserInfo open the user page. The first back press closes that
        // page and does not reach the game, and the second one does.
        MMKVUtils.getInstance().setDev("userToken", "t-back");
        sdk.GameUserInfo(new JSONObject());
        idle();
        activity.onBackPressed();
        assertEquals(2, lua("_OnBackPressed").size());
        activity.onBackPressed();
        assertEquals(3, lua("_OnBackPressed").size());
    }

    /**
     * Takes the next started intent off the queue, requires it to be ACTION_VIEW and answers its
     * data URL, or null when nothing was started.
     */
    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
