/*
 * Robolectric tests of the host's start-up: how the config and init answers from `server` land in
 * MMKV dev values, when the forced-update dialog opens, how the GDPR answer gates FyberInit, and
 * which store setup each play type runs. Tests change the shared `server.init` and `SETTINGS` and
 * launch or re-init the host to see the effect. Store setup is checked through messages logged
 * under the "starboom" tag.
 */
package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.StarboomManger;
import com.lg.starboom.login.dialog.UpdateDialog;
import com.loongcheer.fybersdk.init.FyberInit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends HostTestBase {

    /**
     * The tests treat "Nul" as the value of a key that has not been written yet, and wait until it
     * changes.
     */
    private static String dev(String key) {
        return MMKVUtils.getInstance().getDev(key);
    }

    /** Starts the host again (Application's initApplication) with the init answer changed; waits for that answer. */
    private void restart(String iso, Object... init) {
        // Each restart changes only the keys it is given, so keys set by an earlier restart stay
        // in the next init answer. Extra arguments are read as key, value pairs: restart("JP",
        // "ForcedUpdateVersion", 2) also sets CountryIso to JP. An odd count of extras throws
        // ArrayIndexOutOfBoundsException.
        server.init.put("CountryIso", iso);
        for (int i = 0; i < init.length; i += 2) {
            server.init.put((String) init[i], init[i + 1]);
        }
        StarboomManger.getInstance().initApplication(activity.getApplication());
        // The wait ends once the stored iso equals the new country, so every restart in a test
        // needs a country unlike the last one (JP, DE, FR). Repeating a country would return
        // before the new answer is handled.
        waitFor(() -> iso.equals(dev("iso")));
    }

    /**
     * String.matches must match the whole message, not a part of it, so each pattern has to
     * describe the full log line.
     */
    private static boolean logged(String regex) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("starboom")) {
            if (item.msg.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startFetchesConfigAndStoresCountry() {
        launch();
        // The storage is written asynchronously after launch, so the test waits before asserting.
        // KR, 4.99 and "0" are the server's default init CountryIso, item_2 Amount and config
        // IsShowCompliancePopup.
        waitFor(() -> !dev("iso").equals("Nul"));
        assertEquals("KR", dev("iso"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /config?t=")));
        waitFor(() -> !dev("item_2").equals("Nul"));
        assertEquals("4.99", dev("item_2"));
        assertEquals("0", dev("IsShowCompliancePopup"));
    }

    @Test
    public void initAnswerOpensForcedUpdateAboveVersionCodeAndRereadsNewConfigVersion() {
        // The test changes the shared init answer, so a copy is kept here and put back in the
        // finally block for the tests that run later.
        JSONObject saved = (JSONObject) server.init.clone();
        launch();
        waitFor(() -> !dev("iso").equals("Nul"));
        try {
            while (shadowOf(activity).getNextStartedActivity() != null) ;
            int before = server.requests.size();
            // Switch 1 with ForcedUpdateVersion 2 must open UpdateDialog, while version 1 opens
            // nothing. This places the app's version code at least 1 and below 2. The init answer
            // keeps a Version that is given (putIfAbsent), so "2" differs from the config's "1"
            // and should trigger a getAppInfo re-read.
            restart("JP", "ForcedUpdatePopUpSwitch", 1, "ForcedUpdateVersion", 2, "Version", "2");
            Intent update = shadowOf(activity).getNextStartedActivity();
            assertEquals(UpdateDialog.class.getName(), update.getComponent().getClassName());
            assertEquals(2, JSON.parseObject(update.getStringExtra("json")).getIntValue("ForcedUpdateVersion"));
            UpdateDialog shown = Robolectric.buildActivity(UpdateDialog.class, update).setup().get();
            shown.onBackPressed();
            // A back press must not close the forced-update dialog.
            assertFalse(shown.isFinishing());
            // Only requests made after this restart count, and the re-read is asynchronous, so the
            // test polls.
            waitFor(() -> server.requests.subList(before, server.requests.size()).stream().anyMatch(r -> r.startsWith("GET /api/sdkConfig/getAppInfo?")));

            // Without Version the init answer falls back to the config's "1", so the later
            // restarts should not ask for getAppInfo.
            server.init.remove("Version");
            int after = server.requests.size();
            // The switch is still 1 from the earlier restart, so only the lower version keeps the
            // dialog closed. The next restart checks switch 0 at version 2.
            restart("DE", "ForcedUpdateVersion", 1);
            restart("FR", "ForcedUpdatePopUpSwitch", 0, "ForcedUpdateVersion", 2);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(server.requests.subList(after, server.requests.size()).stream().anyMatch(r -> r.contains("getAppInfo")));
        } finally {
            server.init.clear();
            server.init.putAll(saved);
        }
    }

    @Test
    public void gdprAnswerIsAskedOnceAndStartsAdsOnlyWhenFyberOpen() {
        SETTINGS.put(R.string.lg_fyber_open, "0");
        launch();
        // The positive GDPR choice is stored as "1". FyberInit must not start while lg_fyber_open
        // is "0".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", dev("GDPR"));
        assertFalse(FyberInit.getInstance().started);

        SETTINGS.put(R.string.lg_fyber_open, "1");
        // After the reset, a null latest dialog proves the second launch asked nothing, because
        // the stored answer is reused. With Fyber open, FyberInit starts with this activity.
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(FyberInit.getInstance().started);
        assertEquals(activity, FyberInit.getInstance().activity);
    }

    @Test
    public void storeOfPlayTypeIsSetUpByInitActivityOnly() {
        SETTINGS.put(R.string.sg_play_type, "os");
        SETTINGS.put(R.string.lg_fyber_open, "0");
        // The activity is only built, not launched, so the play-type store setup that launch runs
        // is skipped. initActivityAd alone still starts FyberInit after the negative choice, but
        // logs no login line.
        TestActivity ad = Robolectric.buildActivity(TestActivity.class).get();
        StarboomManger.getInstance().initActivityAd(ad, null);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(FyberInit.getInstance().started);
        assertFalse(logged("(token|UI)登录成功"));

        // Each play type pairs with the log pattern only its setup may print. "gp" has none, so
        // its round only checks that no other pattern appears.
        String[][] cases = {{"os", "(token|UI)登录成功"}, {"qoo", "Qo初始化成功"}, {"ld", "ld初始化成功"}, {"gp", null}};
        for (String[] c : cases) {
            SETTINGS.put(R.string.sg_play_type, c[0]);
            // Clearing the log for each round keeps lines from an earlier play type from matching.
            ShadowLog.clear();
            launch();
            for (String[] other : cases) {
                if (other[1] != null) {
                    // other == c compares references, so the current case's pattern must be logged
                    // and every other pattern must not be. The message names both types when this
                    // fails.
                    assertEquals(c[0] + " " + other[0], other == c, logged(other[1]));
                }
            }
        }
    }
}
