/*
 * Exercises the host SDK's Naver lounge banners and its consult page against the test server's
 * config. Each test snapshots server.config in save and puts it back in restore. refetch edits
 * either the NaverCfg object or top-level keys, re-runs GameConfig.initApplication, and waits
 * until a new ConfigBean replaces the old one, so later calls see the change. banner calls
 * startBanner and then checks either the next started activity's lounge extras or that nothing
 * started. Consult tests log in as guest through the login dialog before asking StarboomManger for
 * the page.
 */
package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.lg.starboom.bean.ConfigBean;
import com.lg.starboom.bean.GameInfoWebBean;
import com.lg.starboom.callback.NavergameCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.StarboomManger;
import com.lg.starboom.login.dialog.ConsultDialogActivity;
import com.navercorp.nng.android.sdk.NNGLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NaverConsultTest extends HostTestBase {
    /**
     * Copy of the served config taken before each test. refetch edits a clone of this copy's
     * NaverCfg, not the live one, so each refetch starts from the original Naver entries and
     * earlier edits in the same test don't pile up.
     */
    private JSONObject saved;

    @Before
    public void save() {
        saved = (JSONObject) server.config.clone();
    }

    @After
    public void restore() {
        // putAll overwrites changed keys with their saved values but leaves keys a test added, and
        // it replaces NaverCfg whole. saved is null only when save did not finish.
        if (saved != null) server.config.putAll(saved);
    }

    /** Serves the config with these NaverCfg entries (or top-level ones when naver is false) and fetches it again. */
    private void refetch(boolean naver, Object... kv) {
        // kv must hold String key and value pairs; an odd count throws on kv[i + 1]. With naver
        // set, a clone of the saved NaverCfg is edited and then put back whole; otherwise the keys
        // go straight into the live config.
        JSONObject target = naver ? (JSONObject) saved.getJSONObject("NaverCfg").clone() : server.config;
        for (int i = 0; i < kv.length; i += 2) {
            target.put((String) kv[i], kv[i + 1]);
        }
        if (naver) {
            server.config.put("NaverCfg", target);
        }
        // The wait compares identity against the bean held before the refetch, which is how it
        // tells that the new config has arrived; without it, the next banner call could still see
        // the old settings.
        ConfigBean old = GameConfig.getInstance().getConfigBean();
        GameConfig.getInstance().initApplication(RuntimeEnvironment.getApplication());
        waitFor(() -> GameConfig.getInstance().getConfigBean() != old);
    }

    private Intent started() {
        // Pops the application's next started activity, so each start is seen once; it returns
        // null when nothing started since the last pop.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A null page means the banner type must start nothing. Board -1 is also the default of
     * getIntExtra, so an intent without a board extra passes board -1.
     */
    private void banner(int type, String page, int board) {
        StarboomManger.getInstance().startBanner(type);
        Intent i = started();
        if (page == null) {
            assertNull(i);
            return;
        }
        assertEquals("com.navercorp.nng.standin.LOUNGE", i.getAction());
        assertEquals(page, i.getStringExtra("standin_page"));
        assertEquals(board, i.getIntExtra("standin_board_id", -1));
        assertEquals("standin-lounge", i.getStringExtra("standin_lounge_id"));
    }

    @Test
    public void naverLoungeOpensHomeSorryPostAndNoticeBoards() {
        launch();
        // NaverSwitch 1 turns the lounge on. The next test shows that, before this, even type 1
        // opens nothing.
        refetch(true, "NaverSwitch", 1);
        int[] loads = new int[2];
        // Counts SDK loads and unloads: each of the four banners loads once (loads[0] becomes 4),
        // and the single finishSdk afterwards unloads once.
        StarboomManger.getInstance().setNGSDKlistener(new NavergameCallback() {
            public void onSdkLoaded() {
                loads[0]++;
            }

            public void onSdkUnloaded() {
                loads[1]++;
            }
        });
        banner(1, "home", -1);
        banner(2, "sorry", -1);
        // Types 3 and 4 open boards 1 and 2, which come from config; the next test blanks
        // NaverPostId and NaverNoticeId, and then these types open nothing.
        banner(3, "board", 1);
        banner(4, "board", 2);
        NNGLink.finishSdk();
        assertEquals(4, loads[0]);
        assertEquals(1, loads[1]);
    }

    @Test
    public void naverOpensNothingBeforeTheSdkIsUpOrForBoardZero() {
        launch();
        // Before the refetch sets NaverSwitch, even the home banner starts nothing.
        banner(1, null, 0);
        // A post id of "0" and an empty notice id both count as no board, so types 3 and 4 start
        // nothing while type 1 still opens home.
        refetch(true, "NaverSwitch", 1, "NaverPostId", "0", "NaverNoticeId", "");
        banner(3, null, 0);
        banner(4, null, 0);
        banner(1, "home", -1);
    }

    @Test
    public void consultPageLoadsWorkOrderUrlWithGameInfo() throws Exception {
        launch();
        guestLogin();
        // An empty GameInfoWebBean is sent as {} in the web_json extra, and the page puts it
        // URL-encoded in the json query parameter (%7B%7D).
        StarboomManger.getInstance().showConsultDialog(new GameInfoWebBean());
        Intent i = started();
        assertEquals(ConsultDialogActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("{}", i.getStringExtra("web_json"));
        // Building the activity from the captured intent runs its setup. Its WebView is the first
        // child of the content view, and the last URL it loaded is WorkOrderUrl plus ?json= and
        // the encoded JSON.
        ConsultDialogActivity page = Robolectric.buildActivity(ConsultDialogActivity.class, i).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(saved.getString("WorkOrderUrl") + "?json=%7B%7D", shadowOf(web).getLastLoadedUrl());
    }

    private void guestLogin() throws Exception {
        // Login shows the login dialog once the looper idles. Clicking the guest button completes
        // login, and the test knows it has finished when _OnLoginSuccess reaches the lua log.
        sdk.Login(new org.json.JSONObject());
        idle();
        dialog("login").getView().findViewById(R.id.l_guest).performClick();
        waitFor(() -> !lua("_OnLoginSuccess").isEmpty());
    }

    private void noConsult() {
        // Refusal means exactly one new toast carrying notoken_tips and no started activity.
        int toasts = ShadowToast.shownToastCount();
        StarboomManger.getInstance().showConsultDialog(null);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notoken_tips), toast());
        assertNull(started());
    }

    @Test
    public void consultToastsWithoutTokenUrlOrConfigElseSendsEmptyJson() throws Exception {
        launch();
        // Not logged in yet, so the call is refused.
        noConsult();
        guestLogin();
        // Logged in, but an empty WorkOrderUrl also refuses.
        refetch(false, "WorkOrderUrl", "");
        noConsult();
        // restore puts the URL back, settle lets pending work finish, and resetSingletons drops
        // the loaded config. The call right after initApplication therefore runs before any
        // ConfigBean exists, and it is refused as well.
        restore();
        settle();
        resetSingletons();
        StarboomManger.getInstance().initApplication(RuntimeEnvironment.getApplication());
        noConsult();
        waitFor(() -> GameConfig.getInstance().getConfigBean() != null);
        launch();
        // Once config is back and the activity is launched again, a null bean opens the page and
        // sends {}, the same as an empty bean.
        StarboomManger.getInstance().showConsultDialog(null);
        assertEquals("{}", started().getStringExtra("web_json"));
    }
}
