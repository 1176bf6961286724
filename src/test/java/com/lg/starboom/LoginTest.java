/*
 * Walks each login path of the example host end to end. This covers guest, Google, Facebook and
 * email logins through the dialog, silent and stored-token logins, the terms and service popups,
 * and a Qoo build. It also covers failures from bad input, server codes and unreachable hosts.
 * Helpers find views in the dialog fragment of a tag, click and drain the main looper, and read
 * results from _OnLoginSuccess calls, MMKV values, the loginsign preference and GetLoginType.
 * Tests pick a login UI or store through SETTINGS before launch, and they change the server's
 * users and config maps to steer its answers.
 */
package com.lg.starboom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.lg.starboom.Utils.SharedPreferencesUtils;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.login.LoginManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

public class LoginTest extends HostTestBase {
    /**
     * One empty argument object, shared by every SDK call here that takes no options.
     */
    private static final org.json.JSONObject NONE = new org.json.JSONObject();

    /**
     * The fragment of that tag must be showing, or the lookup fails with a NullPointerException.
     */
    private <T extends View> T view(String tag, int id) {
        return dialog(tag).getView().findViewById(id);
    }

    private void click(String tag, int id) {
        view(tag, id).performClick();
        // Idling after the click runs the work the click posted before the test asserts anything.
        idle();
    }

    private String text(String tag, int id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    private void type(String tag, int id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    private void login() throws Exception {
        sdk.Login(NONE);
        idle();
    }

    private void switchAccount() throws Exception {
        sdk.SwitchAccount(NONE);
        idle();
    }

    /**
     * n counts from 1. The method waits until at least n successes exist, then parses the text
     * after the first space of the nth one.
     */
    private JSONObject success(int n) {
        waitFor(() -> lua("_OnLoginSuccess").size() >= n);
        String call = lua("_OnLoginSuccess").get(n - 1);
        return JSONObject.parseObject(call.substring(call.indexOf(' ') + 1));
    }

    private static String dev(String key) {
        return MMKVUtils.getInstance().getDev(key);
    }

    /**
     * GetLoginType answers a JSON object such as {"result":"Guest"}, and the tests compare its
     * text.
     */
    private String loginType() throws Exception {
        return sdk.GetLoginType(NONE).toString();
    }

    private String sign() {
        return (String) SharedPreferencesUtils.getParam(activity, "loginsign", "");
    }

    private String str(int id) {
        return activity.getString(id);
    }

    /**
     * The service popup is found as a shown AlertDialog whose view is a WebView. The method
     * answers that view's last loaded URL, or null when no such dialog is showing.
     */
    private static String popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && shadowOf((AlertDialog) d).getView() instanceof WebView) {
                return shadowOf((WebView) shadowOf((AlertDialog) d).getView()).getLastLoadedUrl();
            }
        }
        return null;
    }

    @Test
    public void guestLoginThroughAdapterEndsInLoginSuccess() throws Exception {
        SETTINGS.put(R.string.sg_guest_pass, "guest-secret");
        launch();
        login();
        click("login", R.id.l_guest);
        JSONObject d = success(1);
        // The server keeps its users keyed by uid, so the reported uid finds the stored record.
        JSONObject u = server.users.get(d.getInteger("uid"));
        assertEquals(u.getString("UserSign"), d.getString("UserSign"));
        assertEquals(u.getString("FirebaseUserId"), d.getString("UserId"));
        assertEquals("Guest", d.getString("UserType"));
        assertEquals(u.getString("UserSign"), dev("UserSign"));
        assertEquals(d.getString("uid"), dev("GameUid"));
        // The tests treat "Nul" as the unset value, so the token must have been stored.
        assertNotEquals("Nul", dev("userToken"));
        assertEquals("guest", sign());
        assertEquals("{\"result\":\"Guest\"}", loginType());
        com.google.android.gms.tasks.Task<?> guest = FirebaseAuth.getInstance().signInWithEmailAndPassword(dev("devID") + "@guest-login.example", "guest-secret");
        idle();
        assertTrue(guest.isSuccessful());
    }

    @Test
    public void openServicePopupAfterLoginWhenServerSwitchesItOn() throws Exception {
        // The switch is turned on in the server's config map and is put back in finally, even when
        // an assertion fails.
        JSONObject cfg = server.config.getJSONObject("OpenServiceCfg");
        cfg.put("OpenServicePopupSwitch", 1);
        try {
            launch();
            login();
            click("login", R.id.l_guest);
            success(1);
            waitFor(() -> popup() != null);
            assertEquals(cfg.getString("OpenServicePopupH5Url"), popup());
        } finally {
            cfg.put("OpenServicePopupSwitch", 0);
        }
    }

    @Test
    public void googleAndFacebookLoginsCompleteThroughOnActivityResult() throws Exception {
        launch();
        login();
        click("login", R.id.l_google);
        // A nanoTime-based token makes a new account on each run.
        String id = "g" + System.nanoTime();
        // The test hands the sign-in result to the SDK's onActivityResult directly, as the
        // platform would after the account screen.
        sdk.onActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("standin_id_token", id));
        assertEquals("Google", success(1).getString("UserType"));
        assertEquals("google", sign());
        assertEquals("{\"result\":\"Google\"}", loginType());
        switchAccount();
        click("login", R.id.l_facebook);
        sdk.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("standin_access_token", id));
        success(2);
        assertEquals("facebook", sign());
        assertEquals("{\"result\":\"Facebook\"}", loginType());
        switchAccount();
        click("login", R.id.l_google);
        // A cancelled Google result ends in _OnLoginFail and the creat_error6 toast, and the
        // success count stays at 2.
        sdk.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        waitFor(() -> lua("_OnLoginFail").size() == 1);
        assertEquals(str(R.string.creat_error6), toast());
        assertEquals(2, lua("_OnLoginSuccess").size());
    }

    @Test
    public void logoutSwitchAccountAndLoginType() throws Exception {
        launch();
        login();
        click("login", R.id.l_guest);
        success(1);
        // Logout reports _OnLogout and clears loginType. After that, GameUserInfo opens no user
        // page and no login dialog appears by itself.
        sdk.Logout(NONE);
        idle();
        assertEquals(1, lua("_OnLogout").size());
        sdk.GameUserInfo(NONE);
        idle();
        assertNull(dialog("user"));
        assertEquals("Nul", dev("loginType"));
        assertNull(dialog("login"));
        // Each SwitchAccount reports a logout as well. So the count goes from 1 to 3 over the two
        // calls, and with sg_login "true" no login dialog appears.
        switchAccount();
        assertNotNull(dialog("login"));
        dialog("login").dismiss();
        SETTINGS.put(R.string.sg_login, "true");
        switchAccount();
        assertEquals(3, lua("_OnLogout").size());
        assertNull(dialog("login"));
    }

    @Test
    public void emailCreateLoginRememberedAndResetMail() throws Exception {
        launch();
        // A unique address keeps the account creation from clashing with earlier runs.
        String email = "e" + System.nanoTime() + "@mail.example";
        login();
        click("login", R.id.l_email);
        click("login", R.id.c_creat);
        type("creat", R.id.c_email, email);
        type("creat", R.id.c_pass, "secret1");
        type("creat", R.id.c_pass_y, "secret1");
        click("creat", R.id.c_creat);
        assertEquals("Email", success(1).getString("UserType"));
        assertEquals("email", sign());
        switchAccount();
        click("login", R.id.l_email);
        type("login", R.id.c_email, email);
        type("login", R.id.c_pass, "secret1");
        click("login", R.id.c_login);
        // Logging in with the created email must give the same uid as the creation did.
        assertEquals(success(1).getString("uid"), success(2).getString("uid"));
        assertEquals("{\"result\":\"Email\"}", loginType());
        switchAccount();
        click("login", R.id.l_email);
        // The dialog refills the last email and password and shows the reset link.
        assertEquals(email, text("login", R.id.c_email));
        assertEquals("secret1", text("login", R.id.c_pass));
        assertEquals(View.VISIBLE, view("login", R.id.c_setpass).getVisibility());
        click("login", R.id.c_setpass);
        type("setpass", R.id.s_email, email);
        click("setpass", R.id.s_yes);
        // The reset mail is sent in the background, so the test waits for its success toast.
        waitFor(() -> str(R.string.setpass_yes).equals(toast()));
        assertNull(dialog("setpass"));
    }

    @Test
    public void silentGuestOnceRepeatGuardAndActivionCountdownToTokenLogin() throws Exception {
        // With sg_login_ui "1", Login signs in as a guest without showing a dialog.
        SETTINGS.put(R.string.sg_login_ui, "1");
        launch();
        login();
        assertNull(dialog("login"));
        success(1);
        // A second Login right after the first is ignored, so no countdown dialog appears. The
        // sleep of just over two seconds lets the next call count.
        login();
        assertNull(dialog("act"));
        Thread.sleep(2100);
        login();
        assertTrue(text("act", R.id.a_num).endsWith(str(R.string.guset_tx_tip)));
        // After three seconds the countdown dialog closes and logs in with the stored token,
        // keeping the same uid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(dialog("act"));
        JSONObject d = success(2);
        assertEquals(dev("userToken"), d.getString("token"));
        assertEquals(success(1).getString("uid"), d.getString("uid"));
        sdk.Logout(NONE);
        Thread.sleep(2100);
        // After a logout, Login shows the login dialog instead of the countdown.
        login();
        assertNotNull(dialog("login"));
    }

    @Test
    public void firebaseSessionWithoutLoginTypeRebindsWithStoredSign() throws Exception {
        launch();
        // An anonymous Firebase session plus a "guest" sign, with no loginType stored, makes Login
        // bind silently. The server records that Firebase id, and the session later moves to a
        // guest email account.
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
        String fid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SharedPreferencesUtils.setParam(activity, "loginsign", "guest");
        login();
        assertNull(dialog("login"));
        int uid = success(1).getInteger("uid");
        assertEquals(fid, server.users.get(uid).getString("FirebaseUserId"));
        assertEquals("{\"result\":\"Guest\"}", loginType());
        waitFor(() -> !fid.equals(FirebaseAuth.getInstance().getCurrentUser().getUid()));
        assertTrue(server.users.get(uid).getString("Email").endsWith("@guest-login.example"));
    }

    @Test
    public void firebaseSessionOfGoogleThenGuestLoginSucceeds() throws Exception {
        launch();
        FirebaseAuth.getInstance().signInAnonymously();
        idle();
        // The stored sign says google while the session is anonymous, and both that login and a
        // later guest login must still succeed.
        SharedPreferencesUtils.setParam(activity, "loginsign", "google");
        login();
        success(1);
        switchAccount();
        click("login", R.id.l_guest);
        assertEquals("Guest", success(2).getString("UserType"));
    }

    @Test
    public void termsFirstWhenConfigAsksThenLoginDialog() throws Exception {
        launch();
        // With IsShowCompliancePopup "1", the terms dialog comes first. Agreeing without the check
        // box toasts creat_error3, and agreeing after checking stores OnePlay "1" and opens the
        // login dialog.
        MMKVUtils.getInstance().setDev("IsShowCompliancePopup", "1");
        login();
        assertNull(dialog("login"));
        click("terms", R.id.t_agree);
        assertEquals(str(R.string.creat_error3), toast());
        click("terms", R.id.t_check);
        click("terms", R.id.t_agree);
        assertEquals("1", dev("OnePlay"));
        assertNull(dialog("terms"));
        assertNotNull(dialog("login"));
    }

    @Test
    public void qooCnLogsInThroughQooAndThirdLogin() throws Exception {
        // A Qoo build with sg_qoo_cn "1" logs in without any dialog, through /api/login/third with
        // the Qoo account qoo10001, and toasts cn_tips.
        SETTINGS.put(R.string.sg_play_type, "qoo");
        SETTINGS.put(R.string.sg_qoo_cn, "1");
        launch();
        sdk.Login(NONE);
        JSONObject d = success(1);
        assertNull(dialog("login"));
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/api/login/third") && r.contains("qoo10001")));
        assertEquals(server.users.get(d.getInteger("uid")).getString("UserSign"), d.getString("UserSign"));
        assertEquals(str(R.string.cn_tips), toast());
        // In this build SwitchAccount neither shows a dialog nor reports a logout.
        switchAccount();
        assertNull(dialog("login"));
        assertEquals(0, lua("_OnLogout").size());
    }

    @Test
    public void wrongInputToastsAndNoSuccess() throws Exception {
        launch();
        String email = "w" + System.nanoTime() + "@mail.example";
        // The account is created in Firebase directly, so creating it again through the dialog
        // later fails with creat_error8.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signOut();
        login();
        // After this click the guest button refuses with creat_error3 and opens no loading dialog.
        click("login", R.id.l_privacy_img);
        click("login", R.id.l_guest);
        assertEquals(str(R.string.creat_error3), toast());
        assertNull(dialog("load"));
        click("login", R.id.l_email);
        // Input is checked before any request: empty email gives email_null, empty password gives
        // pass_null, and the three-letter "abc" gives creat_error2.
        click("login", R.id.c_login);
        assertEquals(str(R.string.email_null), toast());
        type("login", R.id.c_email, email);
        click("login", R.id.c_login);
        assertEquals(str(R.string.pass_null), toast());
        type("login", R.id.c_pass, "abc");
        click("login", R.id.c_login);
        assertEquals(str(R.string.creat_error2), toast());
        // A wrong password does reach Firebase, so the test waits for _OnLoginFail and the
        // creat_error5 toast.
        type("login", R.id.c_pass, "wrong1");
        click("login", R.id.c_login);
        waitFor(() -> lua("_OnLoginFail").size() == 1);
        assertEquals(str(R.string.creat_error5), toast());
        click("login", R.id.c_creat);
        type("creat", R.id.c_email, email);
        type("creat", R.id.c_pass, "secret2");
        type("creat", R.id.c_pass_y, "secret2");
        click("creat", R.id.c_creat);
        waitFor(() -> str(R.string.creat_error8).equals(toast()));
        assertNotNull(dialog("creat"));
        assertEquals(0, lua("_OnLoginSuccess").size());
        // updatePass in this state ends in a second _OnLoginFail, and no success is ever reported.
        LoginManger.getInstance().updatePass("secret3");
        waitFor(() -> lua("_OnLoginFail").size() == 2);
    }

    @Test
    public void serverCodesGiveLoginFailAndDeletedOrBannedDialog() throws Exception {
        launch();
        login();
        click("login", R.id.l_guest);
        // Setting Status to 1 on the server's user makes the next login show the banned dialog
        // with dele_tips and report one failure.
        server.users.get(success(1).getInteger("uid")).put("Status", 1);
        switchAccount();
        click("login", R.id.l_guest);
        waitFor(() -> dialog("banned") != null);
        assertEquals(str(R.string.dele_tips), text("banned", R.id.dele_tx));
        assertEquals(1, lua("_OnLoginFail").size());
        dialog("banned").dismiss();
        // A wrong sign key makes the server reject the login. The failure count goes to 2, the
        // dialog shows a different text, and the success count stays at 1.
        GameConfig.getInstance().getBaseKeyBean().setSignKey("not-the-key");
        switchAccount();
        click("login", R.id.l_guest);
        waitFor(() -> lua("_OnLoginFail").size() == 2);
        idle();
        assertNotEquals(str(R.string.dele_tips), text("banned", R.id.dele_tx));
        assertEquals(1, lua("_OnLoginSuccess").size());
    }

    @Test
    public void storedLoginWithExpiredOrUnreachableTokenFallsBack() throws Exception {
        // With sg_actogin_ui "1", a stored loginType and token make Login try the token. An
        // expired token reports a logout and clears both values.
        SETTINGS.put(R.string.sg_actogin_ui, "1");
        launch();
        MMKVUtils.getInstance().setDev("loginType", "Guest");
        MMKVUtils.getInstance().setDev("userToken", "expired");
        login();
        waitFor(() -> lua("_OnLogout").size() == 1);
        assertEquals("Nul", dev("userToken"));
        assertEquals("Nul", dev("loginType"));
        FirebaseAuth.getInstance().signInAnonymously();
        MMKVUtils.getInstance().setDev("loginType", "Guest");
        // With the API host unreachable and an anonymous Firebase session, login still succeeds
        // with a token and toasts login_out.
        GameConfig.getInstance().getConfigBean().setApiHost("http://localhost:1/");
        Thread.sleep(2100);
        login();
        assertTrue(success(1).getString("token").length() > 0);
        assertEquals(str(R.string.login_out), toast());
        FirebaseAuth.getInstance().signOut();
        Thread.sleep(2100);
        // Once the Firebase session is signed out, the token dialog appears and no new success is
        // reported.
        login();
        waitFor(() -> dialog("token") != null);
        assertEquals(1, lua("_OnLoginSuccess").size());
    }

    @Test
    public void firebaseLoginWithApiHostUnreachableSucceedsThroughBackupHost() throws Exception {
        launch();
        GameConfig.getInstance().getConfigBean().setApiHost("http://localhost:1/");
        int from = server.requests.size();
        login();
        click("login", R.id.l_guest);
        String uid = success(1).getString("uid");
        assertEquals(uid, dev("GameUid"));
        // The request reached the local server although apiHost points at port 1, so the login
        // went through the backup host.
        assertTrue(server.requests.subList(from, server.requests.size()).stream().anyMatch(r -> r.startsWith("POST /api/login/firebase ")));
    }

    @Test
    public void loginBeforeConfigRetriesTwiceASecondApart() throws Exception {
        launch();
        // Settling first lets the config load finish before configBean is cleared, so nothing sets
        // it again.
        settle();
        Field f = GameConfig.class.getDeclaredField("configBean");
        f.setAccessible(true);
        f.set(GameConfig.getInstance(), null);
        login();
        // With no config, Login retries. The dialog is still absent after one second and appears
        // after two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(dialog("login"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(dialog("login"));
    }
}
