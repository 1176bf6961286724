/*
 * Drives the player login flows (Google, Facebook, guest, email, stored token and third-party
 * "qoo") and hands the outcome to the game through GameConfig's game manager interface. Each
 * provider path waits for a FirebaseUser from LoginUtils, then goes through onSuccess, which logs
 * the user in with the game server, stores the returned token, sign and game id in MMKV, and
 * builds a GameUserInfo for the game. Login type, Firebase uid and the last login sign are kept in
 * MMKV and SharedPreferences, so later calls such as tokenLogin, qooLogin and StrarboomBingSdk
 * depend on an earlier successful login. The isNetbing flag ties StrarboomBingSdk, onSuccess,
 * bingEmail and guestEmailLogin into one rebinding sequence for guest sessions.
 */
package com.lg.starboom.login;

import android.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseUser;
import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.Utils.SharedPreferencesUtils;
import com.lg.starboom.bean.FirebaseBean;
import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.callback.LoginInterface;
import com.lg.starboom.callback.LoginInterfaceJson;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.UserTokenInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.dialog.BaseDialog;
import com.lg.starboom.login.dialog.LoginDialog;
import com.lg.starboom.networke.HttpUtils;
import com.lg.starboom.play.QooIap;

import java.util.HashMap;

/**
 * Reached through getInstance(); the isNetbing flag lives on the single shared instance, so every
 * step of the guest rebinding sequence must use that same instance.
 */
public class LoginManger {
    /**
     * Login signs sent to the game server as loginSign and written to the "loginsign" preference,
     * which StrarboomBingSdk later compares against the literals "guest", "facebook" and "google".
     */
    private static final String facebook ="facebook";
    private static final String google ="google";
    private static final String guest ="guest";
    private static final String email ="email";

    /**
     * Public copies of the same sign strings.
     */
    public static final String sd_facebook ="facebook";
    public static final String sd_gogle ="google";
    public static final String sd_guest ="guest";

    private static LoginManger loginManger;
    /**
     * True only while a restored guest session is rebinding its guest email: set in
     * StrarboomBingSdk, read in onSuccess, and cleared either by guestEmailLogin's success
     * callback or by a failed bingEmail.
     */
    private boolean isNetbing=false;
    /**
     * Lazily creates the instance on first call, with no locking; later calls return the same
     * object.
     */
    public static LoginManger getInstance(){
        if(loginManger==null){
            loginManger=new LoginManger();
        }
        return loginManger;
    }
    /**
     * Both outcomes dismiss the caller's dialog; on failure the game also gets onLoginFail with
     * code 17 through onLoginError.
     */
    public void googleLogin(BaseDialog baseDialog){
        LoginUtils.getInstance().googleLogin(new LoginInterfaceJson() {
            @Override
            public void onError(String err) {
                onLoginError("google登录授权失败：："+err);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error6));
                baseDialog.dismiss();
                LoginUtils.getInstance().dissmis();
            }

            @Override
            public void onfull(FirebaseUser firebaseUser) {
                // loginType is set before onSuccess here but after it in facebookLogin; onSuccess
                // reads loginType only inside its server callback, when it calls
                // buildGameUserInfo.
                MMKVUtils.getInstance().setDev("loginType","Google");
                onSuccess(firebaseUser,google);
                baseDialog.dismiss();
            }
        });
    }
    public void facebookLogin(BaseDialog baseDialog){
        LoginUtils.getInstance().facebookBt(new LoginInterfaceJson() {
            @Override
            public void onError(String err) {
                onLoginError("Facebook登录授权失败：："+err);
                LoginUtils.getInstance().dissmis();
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error6));
                baseDialog.dismiss();
            }

            @Override
            public void onfull(FirebaseUser firebaseUser) {
                onSuccess(firebaseUser,facebook);
                MMKVUtils.getInstance().setDev("loginType","Facebook");
                baseDialog.dismiss();
            }
        });
    }
    /**
     * Signs in with an address built from the stored "devID" plus the guest domain and the
     * password from the sg_guest_pass string resource, so the same device always maps to the same
     * guest account.
     */
    public void guestEmailLogin(BaseDialog baseDialog){
        String guestEmail=MMKVUtils.getInstance().getDev("devID")+"@guest-login.example";
        LoginUtils.getInstance().emailLogin(guestEmail, GameConfig.getInstance().getResourcesStr(R.string.sg_guest_pass), new LoginInterfaceJson() {
            @Override
            public void onError(String err) {
                onLoginError("创建游客失败：："+err);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error6));
                LoginUtils.getInstance().dissmis();
            }

            @Override
            public void onfull(FirebaseUser firebaseUser) {
                // When bingEmail has just rebound the guest email, the server login already ran in
                // onSuccess, so this only clears the flag and skips a second onSuccess round trip.
                if(isNetbing){
                    isNetbing=false;
                }else {
                    onSuccess(firebaseUser,guest);
                }

                MMKVUtils.getInstance().setDev("loginType","Guest");
                // bingEmail calls this method with a null dialog, so the dismiss is guarded here,
                // unlike the other login paths.
                if(baseDialog!=null){
                    baseDialog.dismiss();
                }
            }
        });
    }


    /**
     * Any address containing the guest domain is refused, so players cannot type their way into a
     * device guest account; passwords shorter than 5 characters are refused before any network
     * call.
     */
    public void emailLogin(String email,String pas,int ty,BaseDialog baseDialog){
        if(email.contains("@guest-login.example")){
            onLoginError("创建非法：：");
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error4));
            LoginUtils.getInstance().dissmis();
        }else {
            if(pas.length()<5){
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error2));
                LoginUtils.getInstance().dissmis();
            }else {
                // The address is stored under "EADD" before the request, so it is kept even if the
                // create or sign-in call then fails.
                MMKVUtils.getInstance().setDev("EADD",email);
                // 275 creates a new email account, anything else signs in
                if(ty==275){
                    LoginUtils.getInstance().creatEmailLogin(email, pas, new LoginInterfaceJson() {
                        @Override
                        public void onError(String err) {
                            // LoginUtils reports an address already in use with this exact message
                            // text; that case gets its own toast (creat_error8), and every other
                            // failure shows creat_error4.
                            if(err.equals("邮箱被使用")){
                                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error8));
                            }else {
                                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error4));
                            }
                            LoginUtils.getInstance().dissmis();
                        }

                        @Override
                        public void onfull(FirebaseUser firebaseUser) {
                            // On success the address and password are saved under "Emailnum" and
                            // "Passnum", and the dialog is dismissed after onSuccess has started
                            // the server login.
                            onSuccess(firebaseUser,LoginManger.email);
                            MMKVUtils.getInstance().setDev("loginType","Email");
                            MMKVUtils.getInstance().setDev("Emailnum",email);
                            MMKVUtils.getInstance().setDev("Passnum",pas);
                            baseDialog.dismiss();
                            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.login_yes));
                            LoginUtils.getInstance().dissmis();
                        }
                    });
                }else {
                    LoginUtils.getInstance().emailLogins(email, pas, new LoginInterfaceJson() {
                        @Override
                        public void onError(String err) {
                            onLoginError("创建邮箱失败：："+err);
                            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error5));
                            LoginUtils.getInstance().dissmis();
                        }

                        @Override
                        public void onfull(FirebaseUser firebaseUser) {
                            onSuccess(firebaseUser,LoginManger.email);
                            MMKVUtils.getInstance().setDev("loginType","Email");
                            MMKVUtils.getInstance().setDev("Emailnum",email);
                            MMKVUtils.getInstance().setDev("Passnum",pas);
                            baseDialog.dismiss();
                            LoginUtils.getInstance().dissmis();
                        }
                    });
                }
            }
        }
    }
    /**
     * Uses the same guest-domain guard as emailLogin; only failures are reported, through
     * onLoginError, and success does nothing here.
     */
    public void updateEmail(String email){
        if(email.contains("@guest-login.example")){
            onLoginError("创建非法：：");
        }else {

            LoginUtils.getInstance().updateEmail(email, new LoginInterface() {
                @Override
                public void error(int code, String msg) {
                    onLoginError("修改邮件失败：："+msg);
                }

                @Override
                public void succ(FirebaseUser firebaseUser) {
                }
            });
        }
    }

    /**
     * Only a failure reaches the game, via onLoginError; success has no effect in this class.
     */
    public void updatePass(String pass){
        LoginUtils.getInstance().updatePass(pass, new LoginInterface() {
            @Override
            public void error(int code, String msg) {
                onLoginError("修改密码失败：："+msg);
            }

            @Override
            public void succ(FirebaseUser firebaseUser) {

            }
        });
    }

    /**
     * A null or empty address shows the email_null toast without any request; after a successful
     * password setup the Firebase user is signed out, so the player has to log in again.
     */
    public void setPass(String eadd,BaseDialog baseDialog){
        if(eadd!=null&&!eadd.equals("")){
            LoginUtils.getInstance().setEmailPas(eadd, new LoginInterface() {
                @Override
                public void error(int code, String msg) {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.creat_error7));
                    LoginUtils.getInstance().dissmis();
                }

                @Override
                public void succ(FirebaseUser firebaseUser) {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.setpass_yes));
                    LoginUtils.getInstance().firebaseSignOut();
                    baseDialog.dismiss();
                    LoginUtils.getInstance().dissmis();
                }
            });
        }else {
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            LoginUtils.getInstance().dissmis();
        }
    }


    /**
     * Every client-side login failure goes to the game with the fixed code 17; server rejections
     * in onSuccess instead pass the server's own code.
     */
    private void onLoginError(String err){

        GameConfig.getInstance().getGameManagerInterface().onLoginFail(17,err);

    }

    /**
     * Shared last step of the Firebase login paths: stores the Firebase uid as "u_id", closes the
     * loading UI, then asks the game server to log in that uid under the given sign.
     */
    private void onSuccess(FirebaseUser firebaseUser, String loginSign){
        MMKVUtils.getInstance().setDev("u_id",firebaseUser.getUid()+"");
        LoginUtils.getInstance().dissmis();
        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.login_yes));
        LogUtils.Log("UID::::::"+firebaseUser.getUid());
        HttpUtils.getInstance().loginUid(firebaseUser.getUid(), loginSign, new NetworkCallBack() {
            @Override
            public void onSuccess(String t) {
                LogUtils.Log("成功");
                LogUtils.Log("成功233313");
                FirebaseBean loginBean = JSON.parseObject(t, FirebaseBean.class);
                LogUtils.Log("成功233333");
                LogUtils.Log("成功");
                // These MMKV values are what tokenLogin and later server calls rely on; the
                // response is parsed with fastjson into FirebaseBean.
                MMKVUtils.getInstance().setDev("userToken",loginBean.getUserAuthToken());
                MMKVUtils.getInstance().setDev("UserSign",loginBean.getUserSign());
                MMKVUtils.getInstance().setDev("GameUid",loginBean.getUserId()+"");
                // Written before the isNetbing check below, which reads this same key back; with
                // loginSign "guest" the check sees "guest" and triggers bingEmail.
                SharedPreferencesUtils.setParam(GameConfig.getInstance().getActivity(), "loginsign", loginSign);
                // A missing or empty email in the response means the account has no bound email,
                // e.g. a fresh guest yields hasEmail false.
                boolean hasEmail=true;
                if(loginBean.getEmail()==null||loginBean.getEmail().equals("")){
                    hasEmail=false;
                }else {
                    hasEmail=true;
                }
                // No token is passed here (empty string), unlike tokenLogin, which passes the
                // server auth token.
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(firebaseUser.getUid(),loginBean.getUserSign(),hasEmail,"",loginBean.getUserId()+""));
                loginSuceess();
                HttpUtils.getInstance().onGet();
                if(isNetbing){
                    if(SharedPreferencesUtils.getParam(GameConfig.getInstance().getActivity(), "loginsign", "nul").toString().equals("guest")){
                        // Rebinds the device guest address (devID plus the guest domain) for a
                        // restored guest session; bingEmail then finishes the sequence through
                        // guestEmailLogin.
                        bingEmail(MMKVUtils.getInstance().getDev("devID")+"@guest-login.example");
                    }
                }

            }

            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().getGameManagerInterface().onLoginFail(17,"登录请求出错");
                LogUtils.Log("失败2");
            }

            // Server rejections are first reported with their own code, then 3010 goes to onDele
            // and every other code to onBanner.
            @Override
            public void onCode(int cod) {
                GameConfig.getInstance().getGameManagerInterface().onLoginFail(cod,"验证不通过");
                if(cod==3010){
                    GameConfig.getInstance().onDele("");
                }else {
                    GameConfig.getInstance().onBanner("");
                }

            }
        });
    }

    public void loginOut(){
        LoginUtils.getInstance().firebaseSignOut();
    }

    /**
     * Logs in with the server token stored earlier; the Firebase uid comes from the cached "u_id",
     * because this path never gets a FirebaseUser.
     */
    public void tokenLogin(){
        HttpUtils.getInstance().tokenLogin(new NetworkCallBack() {
            @Override
            public void onSuccess(String t) {
                FirebaseBean loginBean = JSON.parseObject(t, FirebaseBean.class);
                MMKVUtils.getInstance().setDev("userToken",loginBean.getUserAuthToken());
                MMKVUtils.getInstance().setDev("UserSign",loginBean.getUserSign());
                MMKVUtils.getInstance().setDev("GameUid",loginBean.getUserId()+"");
                boolean hasEmail=true;
                if(loginBean.getEmail()==null||loginBean.getEmail().equals("")){
                    hasEmail=false;
                }else {
                    hasEmail=true;
                }
                String uid=MMKVUtils.getInstance().getDev("u_id");

                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.login_yes));
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(uid,loginBean.getUserSign(),hasEmail,loginBean.getUserAuthToken(),loginBean.getUserId()+""));
                loginSuceess();
                HttpUtils.getInstance().onGet();
            }

            // A failed token request falls back to getFirebaseToken with the cached uid, which
            // shows the login dialog if Firebase cannot supply a token either.
            @Override
            public void onFail(String msg) {
                String uid=MMKVUtils.getInstance().getDev("u_id");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.login_out));
                getFirebaseToken(uid);

            }

            @Override
            public void onCode(int cod) {
                // 403 only signs out of Firebase; 3010 and the remaining codes go to the same
                // onDele/onBanner handlers as onSuccess.
                if(cod==403){
                    LoginUtils.getInstance().firebaseSignOut();
                }else if(cod==3010){
                    GameConfig.getInstance().onDele("");
                }else {
                    GameConfig.getInstance().onBanner("");
                }
            }
        });

    }

    /**
     * Builds the object the game receives; the Firebase uid fills both userId and fid, and gameUid
     * is the server's user id as text.
     */
    private GameUserInfo buildGameUserInfo(String firebaseUid,String sign,boolean hasEmail,String token,String gameUid ){
        String loginType=MMKVUtils.getInstance().getDev("loginType");
        String iso=MMKVUtils.getInstance().getDev("iso");
        GameUserInfo gameUserInfo=new GameUserInfo();
        gameUserInfo.setUserId(firebaseUid);
        gameUserInfo.setFid(firebaseUid);
        gameUserInfo.setUid(gameUid);
        // A stored loginType equal to "Nul" is reported as "Guest" and gets no locale; any other
        // value is passed through and gets the stored "iso" as locale.
        if(loginType.equals("Nul")){
            gameUserInfo.setUserType("Guest");
        }else {
            gameUserInfo.setUserType(loginType);
        }
        if(!loginType.equals("Nul")){
            gameUserInfo.setLocal(iso);
        }
        // Both branches set the same sign.
        if(loginType.equals("Nul")){
            gameUserInfo.setUserSign(sign);
        }else {
            gameUserInfo.setUserSign(sign);
        }
        gameUserInfo.setBindEmail(hasEmail);
        gameUserInfo.setToken(token);
        LogUtils.Log(gameUserInfo.toString()+"返回");
        return gameUserInfo;
    }

    /**
     * The firebaseUid argument is used only on success; on error the user is signed out and a
     * LoginDialog is shown with tag "token", so the player logs in from scratch.
     */
    public void getFirebaseToken(String firebaseUid){
        LoginUtils.getInstance().getUserToken(new UserTokenInterface() {
            @Override
            public void onError(String msg) {
                LoginUtils.getInstance().firebaseSignOut();
                FragmentManager fragmentManager =GameConfig.getInstance().getActivity().getFragmentManager();
                LoginDialog loginDialog =new LoginDialog(fragmentManager);
                loginDialog.show(fragmentManager,"token");
            }

            @Override
            public void onfull(String idToken) {
                // Reported with an empty sign, hasEmail false and an empty game uid, because no
                // server response is available on this path.
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(firebaseUid,"",false,idToken,""));
                loginSuceess();
            }
        });
    }

    /**
     * Sends the third-party id and type as "ThirdUserId" and "Type"; the Firebase uid is taken
     * from the server response, since no Firebase login has happened.
     */
    public void thirdLogin(String id,String type){
        HashMap hashMap=new HashMap();
        hashMap.put("ThirdUserId",id);
        hashMap.put("Type",type);

        HttpUtils.getInstance().thirdLogin(new NetworkCallBack() {
            @Override
            public void onSuccess(String t) {
                FirebaseBean loginBean = JSON.parseObject(t, FirebaseBean.class);
                MMKVUtils.getInstance().setDev("userToken",loginBean.getUserAuthToken());
                MMKVUtils.getInstance().setDev("UserSign",loginBean.getUserSign());
                MMKVUtils.getInstance().setDev("GameUid",loginBean.getUserId()+"");
                boolean hasEmail=true;
                if(loginBean.getEmail()==null||loginBean.getEmail().equals("")){
                    hasEmail=false;
                }else {
                    hasEmail=true;
                }
                // Unlike the other success paths, this one does not call loginSuceess, so the Qoo
                // IAP login is not started from here.
                GameConfig.getInstance().getGameManagerInterface().onLoginSuccess(buildGameUserInfo(loginBean.getFirebaseUserId()+"",loginBean.getUserSign(),hasEmail,loginBean.getUserAuthToken(),loginBean.getUserId()+""));
                HttpUtils.getInstance().onGet();
                ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            }

            // Failures and rejection codes show the same ld_login_error toast and are not reported
            // to the game.
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_login_error));
            }

            @Override
            public void onCode(int cod) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_login_error));
            }
        },hashMap);
    }

    /**
     * Links a third-party id to an existing Firebase account; the request carries
     * "FirebaseUserId", "Type" and "ThirdUserId", and the result is not used.
     */
    public void thirdBing(String firebaseid,String type,String id){
        HashMap hashMap=new HashMap();
        hashMap.put("FirebaseUserId",firebaseid);
        hashMap.put("Type",type);
        hashMap.put("ThirdUserId",id);

        HttpUtils.getInstance().thirdBing(new NetworkCallBack() {
            @Override
            public void onSuccess(String t) {

            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onCode(int cod) {

            }
        },hashMap);

    }
    /**
     * A missing uid or the "Nul" value in "u_id" means no Firebase login has been cached, so a new
     * third-party login is made; otherwise the qoo id is bound to the cached uid.
     */
    public void qooLogin(String id){
        String firebaseUid=MMKVUtils.getInstance().getDev("u_id");
        if(firebaseUid==null||firebaseUid.equals("Nul")){
            LogUtils.Log("Qo登录");
            thirdLogin(id,"qoo");
        }else {
            LogUtils.Log("Qo绑定");
            thirdBing(firebaseUid,"qoo",id);
        }
    }

    /**
     * Startup entry point: with no current Firebase user the login dialog is shown; otherwise the
     * saved login sign restores loginType and the session is logged in again with the server
     * through onSuccess.
     */
    public void StrarboomBingSdk(){
        String loginSign=SharedPreferencesUtils.getParam(GameConfig.getInstance().getActivity(),
                "loginsign","nul").toString();
        FirebaseUser firebaseUsers = LoginUtils.getInstance().getFirebaseUsers();
        if(firebaseUsers==null){
            FragmentManager fragmentManager =GameConfig.getInstance().getActivity().getFragmentManager();
            LoginDialog loginDialog =new LoginDialog(fragmentManager);
            loginDialog.show(fragmentManager,"login");
        }else {
            // "nul" is the default when no sign was ever saved; that case is logged as an
            // AppsFlyer event, treated as a guest for loginType, and sent to the server as
            // "unknown".
            if(loginSign.equals("nul")){
                AppsflyerInit.getInstance().sdkEvent("lg_login","sdk_login_unknown","本地登录，找不到登录方式");
                MMKVUtils.getInstance().setDev("loginType","Guest");
                loginSign="unknown";
            }else if(loginSign.equals("guest")){
                MMKVUtils.getInstance().setDev("loginType","Guest");
            }else if(loginSign.equals("facebook")){
                MMKVUtils.getInstance().setDev("loginType","Facebook");
            }else if(loginSign.equals("google")){
                MMKVUtils.getInstance().setDev("loginType","Google");
            }
            // Only a guest session is bound again, through the guest email login that clears this.
            isNetbing=loginSign.equals("guest");
            // Skipping the login dialog here relies on LoginUtils still holding a signed-in
            // FirebaseUser.
            onSuccess(firebaseUsers,loginSign);
        }

    }

    /**
     * Asks the server to bind the given address; only on success is guestEmailLogin run with a
     * null dialog, which clears isNetbing instead of logging in again; failure or a rejection code
     * clears the flag here.
     */
    public void bingEmail(String email){
        HashMap hashMap=new HashMap();
        hashMap.put("Email",email);
        HttpUtils.getInstance().bingEmail(new NetworkCallBack() {
            @Override
            public void onSuccess(String t) {
                LoginManger.getInstance().guestEmailLogin(null);
            }

            @Override
            public void onFail(String msg) {
                isNetbing=false;
            }

            @Override
            public void onCode(int cod) {
                isNetbing=false;
            }
        },hashMap);
    }

    /**
     * Starts the Qoo in-app purchase login only when the sg_play_type string resource is "qoo"; it
     * is called after server login in onSuccess and tokenLogin, and after a Firebase token in
     * getFirebaseToken.
     */
    public void loginSuceess(){
        String playType=GameConfig.getInstance().getResourcesStr(R.string.sg_play_type);
        if(playType.equals("qoo")){
            QooIap.getInstance().qooLogin();
        }
    }
}
