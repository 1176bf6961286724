/*
 * Robolectric tests of the account flows after login: the user centre, binding an email (with
 * re-authentication for third-party logins), account deletion, and reward queries and grants.
 * start() launches the host with a proxy game interface, which records every call into `game` and
 * passes it on. login() drives the login dialog and, for third-party buttons, answers the started
 * activity with a token. Results are checked on both sides: toasts, dialogs and MMKV values on the
 * device, and `server` users, requests, email codes and Firebase accounts on the backend.
 */
package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.StarboomManger;
import com.lg.starboom.login.dialog.BingDialog;
import com.lg.starboom.login.dialog.ReLoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserCentreTest extends HostTestBase {
    /**
     * Calls are appended by the proxy while the tests scan and remove entries. A copy-on-write
     * list lets them iterate without ConcurrentModificationException.
     */
    private final List<String> game = new CopyOnWriteArrayList<>();

    /** Launches the host with a game interface that records each call and hands it on to the adapter. */
    private void start() {
        launch();
        // The interface is read before initActivity replaces it, so the proxy can forward each
        // call to it.
        GameManagerInterface lua = GameConfig.getInstance().getGameManagerInterface();
        StarboomManger.getInstance().initActivity(activity, (GameManagerInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{GameManagerInterface.class}, (p, m, a) -> {
                    // Each entry is "methodName firstArgument", for example "onQueryReward true".
                    // Calls without arguments leave a trailing space.
                    game.add(m.getName() + " " + (a == null ? "" : a[0]));
                    return m.invoke(lua, a);
                }));
    }

    /**
     * A guest login passes a null extra, so no activity result is sent. Third-party buttons get an
     * OK result carrying the token under the extra name. The wait only checks that some
     * _OnLoginSuccess exists, so a second login in the same test would pass at once. That is why a
     * later test waits for a count of 2 instead.
     */
    private void login(int button, String extra, String token) throws Exception {
        if (activity == null) {
            start();
        }
        sdk.Login(new JSONObject());
        idle();
        click("login", button);
        if (extra != null) {
            answer(Activity.RESULT_OK, extra, token);
        }
        waitFor(() -> !lua("_OnLoginSuccess").isEmpty());
    }

    private void answer(int result, String extra, String value) {
        // Takes the activity the SDK started for a result and hands back a result with one extra.
        // If nothing was started, the null from Robolectric makes .intent throw.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, result, new Intent().putExtra(extra, value));
        idle();
    }

    private void click(String tag, int id) {
        // Looks the view up inside the dialog fragment found by tag, then idles so the click's
        // effects run before the next step.
        dialog(tag).getView().findViewById(id).performClick();
        idle();
    }

    private void type(String tag, int id, String text) {
        ((TextView) dialog(tag).getView().findViewById(id)).setText(text);
    }

    /**
     * The steps follow the dialog's own order: confirm the email, request a code, then enter the
     * code and the password twice and confirm. The code is created on the server by an
     * asynchronous request, so the test waits until the server holds one for this email.
     */
    private void bindEmail(String email, String pass) {
        type("bing", R.id.b_email, email);
        click("bing", R.id.b_email_yes);
        click("bing", R.id.b_code);
        waitFor(() -> server.lastEmailCode(email) != null);
        type("bing", R.id.b_code_et, server.lastEmailCode(email));
        type("bing", R.id.b_pass, pass);
        type("bing", R.id.b_pass_y, pass);
        click("bing", R.id.b_code_yes);
    }

    /** The Firebase account the email and password sign in to, null if none. */
    private static String signIn(String email, String pass) {
        // The Firebase task is polled until complete. A failed sign-in (wrong password or no such
        // account) gives null, which the tests use to show that no account was made.
        Task<AuthResult> t = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, pass);
        waitFor(t::isComplete);
        return t.isSuccessful() ? t.getResult().getUser().getUid() : null;
    }

    private void userCentre(int button) throws Exception {
        sdk.GameUserInfo(new JSONObject());
        idle();
        click("user", button);
    }

    private com.alibaba.fastjson.JSONObject user() {
        // server.users is keyed by Integer, so the stored GameUid string must be parsed. Looking
        // it up with the string would find nothing.
        return server.users.get(Integer.parseInt(MMKVUtils.getInstance().getDev("GameUid")));
    }

    /**
     * Logged requests read "METHOD path body", so the JSON starts at the first '{'. Returns the
     * Action and Type of the last award request made since index `from`, for example "give 2", or
     * null when there was none.
     */
    private String lastAward(int from) {
        String last = null;
        for (String r : server.requests.subList(from, server.requests.size())) {
            if (r.startsWith("POST /api/award/index ")) {
                com.alibaba.fastjson.JSONObject b = JSON.parseObject(r.substring(r.indexOf('{')));
                last = b.getString("Action") + " " + b.getString("Type");
            }
        }
        return last;
    }

    private QueryRewardsBean reward(int type) {
        QueryRewardsBean bean = new QueryRewardsBean();
        bean.setType(type);
        return bean;
    }

    private void answered(boolean given) {
        // remove returns true only once the matching call has arrived, so the wait both waits for
        // it and uses it up. The assertion then proves no other onQueryReward is left, meaning the
        // reward request was answered exactly once.
        waitFor(() -> game.remove("onQueryReward " + given));
        assertFalse(game.toString(), game.stream().anyMatch(c -> c.startsWith("onQueryReward")));
    }

    @Test
    public void userCentreOpensForLoggedInUser() throws Exception {
        start();
        sdk.GameUserInfo(new JSONObject());
        idle();
        // Before login, GameUserInfo must open no user centre.
        assertNull(dialog("user"));
        login(R.id.l_guest, null, null);
        sdk.GameUserInfo(new JSONObject());
        idle();
        assertTrue(((TextView) dialog("user").getView().findViewById(R.id.u_id)).getText().toString()
                .endsWith(MMKVUtils.getInstance().getDev("GameUid")));
        // After p_black, the next GameUserInfo must again show no user centre.
        click("user", R.id.p_black);
        sdk.GameUserInfo(new JSONObject());
        idle();
        assertNull(dialog("user"));
    }

    @Test
    public void qooCnShowsTipsInsteadOfUserCentreAndBindReward() throws Exception {
        // With play type qoo and sg_qoo_cn set, both the user centre and the bind-email reward
        // only toast cn_tips. No award request may reach the server.
        SETTINGS.put(R.string.sg_play_type, "qoo");
        SETTINGS.put(R.string.sg_qoo_cn, "1");
        launch();
        int from = server.requests.size();
        String tips = activity.getString(R.string.cn_tips);
        sdk.GameUserInfo(new JSONObject());
        idle();
        assertEquals(tips, toast());
        assertNull(dialog("user"));
        ShadowToast.reset();
        StarboomManger.getInstance().onBingEmaliDialog(reward(2));
        idle();
        assertEquals(tips, toast());
        assertNull(lastAward(from));
    }

    @Test
    public void guestBindsEmail() throws Exception {
        login(R.id.l_guest, null, null);
        userCentre(R.id.u_bind);
        bindEmail("guest.bind@user.example", "secret77");
        // A successful bind switches the stored loginType from Guest to Email. The Firebase
        // account that now accepts the email and password must be the stored u_id.
        waitFor(() -> MMKVUtils.getInstance().getDev("loginType").equals("Email"));
        assertEquals(activity.getString(R.string.bing_tip_y), toast());
        assertEquals(MMKVUtils.getInstance().getDev("u_id"), signIn("guest.bind@user.example", "secret77"));
        StarboomManger.getInstance().onBingEmail();
        waitFor(() -> game.contains("onBingEmail guest.bind@user.example"));
        int from = server.requests.size();
        // Once an email is bound, the type 2 reward is granted: the game hears true and a "give 2"
        // request was sent.
        StarboomManger.getInstance().onBingEmaliDialog(reward(2));
        answered(true);
        assertEquals("give 2", lastAward(from));
    }

    @Test
    public void bindEmailMistakesGiveToastsAndChangeNothing() throws Exception {
        login(R.id.l_guest, null, null);
        userCentre(R.id.u_bind);
        // An address without '@' is rejected locally with error5, and the dialog stays at the
        // email step.
        type("bing", R.id.b_email, "no-at.example");
        click("bing", R.id.b_email_yes);
        assertEquals(activity.getString(R.string.error5), toast());
        type("bing", R.id.b_email, "mistakes@user.example");
        click("bing", R.id.b_email_yes);
        assertTrue(dialog("bing") instanceof BingDialog);
        // Each row is code, password, confirmation. They fail in turn with an empty code (error2),
        // a short password (error4) and a mismatch (error3), all before any server check.
        String[][] cases = {{"", "secret77", "secret77"}, {"1", "short", "short"}, {"1", "secret77", "secret78"}};
        int[] toasts = {R.string.error2, R.string.error4, R.string.error3};
        for (int i = 0; i < cases.length; i++) {
            type("bing", R.id.b_code_et, cases[i][0]);
            type("bing", R.id.b_pass, cases[i][1]);
            type("bing", R.id.b_pass_y, cases[i][2]);
            click("bing", R.id.b_code_yes);
            assertEquals(activity.getString(toasts[i]), toast());
        }
        click("bing", R.id.b_code);
        waitFor(() -> server.lastEmailCode("mistakes@user.example") != null);
        // Picks a code sure to differ from the one sent: "111111" if the server drew "000000",
        // else "000000". The server then answers 4001, which the app shows as error1.
        type("bing", R.id.b_code_et, server.lastEmailCode("mistakes@user.example").equals("000000") ? "111111" : "000000");
        type("bing", R.id.b_pass, "secret77");
        type("bing", R.id.b_pass_y, "secret77");
        click("bing", R.id.b_code_yes);
        waitFor(() -> activity.getString(R.string.error1).equals(toast()));
        // The wrong code must leave everything as it was: still Guest, no Email on the server
        // record, and no Firebase account for that address.
        assertEquals("Guest", MMKVUtils.getInstance().getDev("loginType"));
        assertNull(user().getString("Email"));
        assertNull(signIn("mistakes@user.example", "secret77"));
    }

    @Test
    public void googleUserReauthenticatesThenLinksEmail() throws Exception {
        login(R.id.l_google, "standin_id_token", "google-token-uc");
        userCentre(R.id.u_bind);
        // For a Google login, binding first asks to re-authenticate. Answering with the same token
        // as the login opens the bind dialog.
        assertTrue(dialog("relogin") instanceof ReLoginDialog);
        click("relogin", R.id.r_relogin);
        answer(Activity.RESULT_OK, "standin_id_token", "google-token-uc");
        bindEmail("google.bind@user.example", "secret77");
        waitFor(() -> activity.getString(R.string.bing_tip_y).equals(toast()));
        assertEquals(MMKVUtils.getInstance().getDev("u_id"), signIn("google.bind@user.example", "secret77"));
        assertEquals("google.bind@user.example", user().getString("Email"));
    }

    @Test
    public void googleLoginAfterCancelledReauthenticationSignsIn() throws Exception {
        login(R.id.l_google, "standin_id_token", "google-token-cancel");
        userCentre(R.id.u_bind);
        click("relogin", R.id.r_relogin);
        // A cancelled re-authentication must not block a later Google login through SwitchAccount.
        // Success is counted as a second _OnLoginSuccess, because login()'s non-empty wait would
        // already hold.
        answer(Activity.RESULT_CANCELED, "standin_id_token", null);
        sdk.SwitchAccount(new JSONObject());
        idle();
        click("login", R.id.l_google);
        answer(Activity.RESULT_OK, "standin_id_token", "google-token-cancel");
        waitFor(() -> lua("_OnLoginSuccess").size() == 2);
    }

    @Test
    public void facebookReauthenticationWithAnotherAccountStops() throws Exception {
        login(R.id.l_facebook, "standin_access_token", "fb-token-uc");
        userCentre(R.id.u_bind);
        click("relogin", R.id.r_relogin);
        // Re-authenticating with another Facebook token fails with a toast naming
        // FirebaseAuthInvalidUserException. The bind dialog never opens and the re-login dialog
        // stays.
        answer(Activity.RESULT_OK, "standin_access_token", "fb-token-other");
        assertTrue(toast(), toast().contains("FirebaseAuthInvalidUserException"));
        assertNull(dialog("bing"));
        assertTrue(dialog("relogin").isAdded());
    }

    @Test
    public void deleteAccount() throws Exception {
        login(R.id.l_guest, null, null);
        userCentre(R.id.u_dele);
        // Deleting sets the server record's Status to 1 and shows the banned dialog. It reports
        // exactly one _OnLogout and closes the user centre.
        waitFor(() -> dialog("banned") != null);
        assertEquals(1, user().getIntValue("Status"));
        assertEquals(1, lua("_OnLogout").size());
        assertNull(dialog("user"));
    }

    @Test
    public void rewardQueryAnswersOnQueryReward() throws Exception {
        login(R.id.l_guest, null, null);
        int from = server.requests.size();
        // A reward not given yet is reported as false, after a "query 3" request.
        StarboomManger.getInstance().onQueryReward(reward(3));
        answered(false);
        assertEquals("query 3", lastAward(from));
    }

    @Test
    public void rewardsNeedBoundEmailOrShareAndAreGivenOnce() throws Exception {
        login(R.id.l_guest, null, null);
        int from = server.requests.size();
        // Without a bound email the bind reward answers false. A cancelled share answers false
        // too, and neither sends an award request.
        StarboomManger.getInstance().onBingEmaliDialog(reward(2));
        answered(false);
        StarboomManger.getInstance().onShareDialog(reward(3));
        answer(Activity.RESULT_CANCELED, "x", "x");
        answered(false);
        assertNull(lastAward(from));
        // The first accepted share answers true. The second answers false, because the server
        // grants a type to a user only once, though a "give 3" request is still sent each time.
        for (boolean given : new boolean[]{true, false}) {
            StarboomManger.getInstance().onShareDialog(reward(3));
            answer(Activity.RESULT_OK, "standin_post_id", "post");
            answered(given);
            assertEquals("give 3", lastAward(from));
        }
        // After the grant, a query for type 3 reports it as received.
        StarboomManger.getInstance().onQueryReward(reward(3));
        answered(true);
    }
}
