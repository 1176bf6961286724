/*
 * Wraps Firebase Authentication, Google Sign-In and Facebook Login in one lazily created shared
 * instance that the game uses for login, account binding, token fetches and sign-out. loginInit
 * must run first: it stores the FirebaseAuth instance in mAuth, builds the Google sign-in client
 * and registers the Facebook callback. The Google and Facebook flows are asynchronous. Their
 * activity results come back through fireBaseonActivityResult, and the googleBing and facebookBing
 * flags decide whether the provider token goes straight to a binding token callback or is
 * exchanged for a Firebase sign-in reported to a stored LoginInterfaceJson. Email, anonymous and
 * account-update calls go to Firebase directly and report to the listener passed in, and most
 * paths also send an event through AppsflyerInit.
 */
package com.lg.starboom.login;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.lg.starboom.R;
import com.lg.starboom.callback.LoginInterface;
import com.lg.starboom.callback.LoginInterfaceJson;
import com.lg.starboom.callback.LoginInterfaceToken;
import com.lg.starboom.callback.UserTokenInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.Utils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.dialog.LoadingDialog;

import java.util.Arrays;

/**
 * Keeps each flow's callback in a field, so only one Google flow and one Facebook flow can be
 * pending at a time, and starting a new one overwrites the earlier callback.
 */
public class LoginUtils {
    /**
     * getUserToken puts this exact text in place of an invalid-user or recent-login failure, so
     * callers can test for that case by comparing one string.
     */
    public static String AUTHERROR = "FirebaseAuthRecentLoginRequiredException";
    /**
     * reLogin copies this constant into bindEventName when it re-authenticates with Facebook; the
     * Google case uses BingGoogleLogin the same way.
     */
    private static final String BingFacebookLogin = "act_bond_account_facebook";
    private static final String BingFailed = "act_bond_account_failed";
    private static final String BingGoogleLogin = "act_bond_account_google";
    private static final String FacebookLogin = "act_login_account_facebook";
    private static final String GoogleLogin = "act_login_account_google";
    private static final String GuestLogin = "act_login_account_guest";
    public static final String Email = "Email";
    public static final String FirebaseUi = "FirebaseUi";
    public static final String GOOGLEGAMEPLAY = "google game play";
    /**
     * reLogin switches on its sign argument with string equality, so only this text and GOOGLE's
     * text select a provider credential.
     */
    public static final String FACEBOOK = "Facebook";
    public static final String GOOGLE = "Google";
    public static final String Phone = "Phone";
    private FragmentManager fragmentManager;
    /**
     * Stays null until loginInit runs firbaseAuto, and the methods that call it use it without a
     * null check.
     */
    private FirebaseAuth mAuth;
    private static LoginUtils loginUtils;
    /**
     * Created in facebookLoginInit. fireBaseonActivityResult passes every activity result to it,
     * so it must exist before the first result arrives.
     */
    private CallbackManager mCallbackManager;
    /**
     * The request code that googleLogin and bingGoogle pass to startActivityForResult;
     * googleonActivityResult ignores results that carry any other code.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SIGN_FIR = 9002;
    private static final int RC_SIGN_INBINDING = 9003;
    /**
     * Built by googleinit. firebaseSignOut checks it for null, but googleLogin and bingGoogle use
     * it directly.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleSignInOptions googleSignInOptions;
    //facebook认证
    private LoginInterfaceJson facebookloginInterfaceJson;
    //google认证
    private LoginInterfaceJson googleloginInterfaceJson;
    //facebook绑定认证Token
    public LoginInterfaceToken facebookLoginInterfaceToken;
    //google绑定认证Token
    public LoginInterfaceToken googleLoginInterfaceToken;
    //退出
    public static final String LoginOut = "Login out";
    //关闭
    public static final String LoginClose = "Login close";
    public static final String LoginDele = "Login dele";
    private String facebooksign;
    private String bindEventName;
    /**
     * Set by bingFacebook and cleared by facebookBt or after a successful Facebook result. While
     * it is true, the Facebook token goes to facebookLoginInterfaceToken instead of being used to
     * sign in to Firebase.
     */
    private boolean facebookBing = false;
    /**
     * Set by bingGoogle and cleared by googleLogin or after a successful account result. While it
     * is true, the Google ID token goes to googleLoginInterfaceToken instead of to
     * firebaseAuthWithGoogle.
     */
    private boolean googleBing = false;

    /**
     * Created lazily by showLoadin and set back to null by dissmis, so at most one dialog instance
     * is held at a time.
     */
    private LoadingDialog loadingDialog;

    /**
     * Creates the shared instance on the first call. Construction sets up nothing, so loginInit is
     * still needed before any Firebase or provider call.
     */
    public static LoginUtils getInstance() {
        if (loginUtils == null) {
            loginUtils = new LoginUtils();
        }
        return loginUtils;
    }

    /**
     * 创建邮箱账号并登录
     */
    public void creatEmailLogin(final String email, final String pas, final LoginInterfaceJson loginInterfaceJson) {
        LogUtils.Log("email");
        // The new user is read back from mAuth.getCurrentUser, not from the task result. The
        // listener is tied to the current activity, so it is not called if that activity stops
        // before the task completes.
        mAuth.createUserWithEmailAndPassword(email, pas).addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = mAuth.getCurrentUser();
                    loginInterfaceJson.onfull(user);
                    AppsflyerInit.getInstance().sdkEvent("lg_login", "creatEmailLogin", "");
                } else {
                    LogUtils.Log("email" + task.getException() + task.isComplete());
                    // Failures are told apart by matching Firebase's English message text. An
                    // in-use address gets its own error string, and every other failure gets the
                    // generic one.
                    if (task.getException().getMessage().contains("The email address is already in use by another account.")) {
                        loginInterfaceJson.onError("邮箱被使用");
                    } else {
                        loginInterfaceJson.onError("验证失败");
                    }
                    AppsflyerInit.getInstance().sdkEvent("lg_login", "creatEmailLogin_error", task.getException() + "::::::" + task.isComplete());
                }
            }
        });
    }

    /**
     * Always tries to create the account first. If the message says the address is already in use,
     * it falls back to emailLogins with the same credentials, so one call both registers new
     * players and signs in existing ones.
     */
    public void emailLogin(String email, String pas, final LoginInterfaceJson loginInterfaceJson) {
        LogUtils.Log("email");
        mAuth.createUserWithEmailAndPassword(email, pas).addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    AuthResult authResult = task.getResult();
                    FirebaseUser user = authResult.getUser();
                    loginInterfaceJson.onfull(user);
                    // The user is passed to the callback before this check; the check only decides
                    // which text the event carries.
                    if (user != null && user.getUid() != null)
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "emailLogin", user.getUid() + ":::::" + user.toString());
                    else
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "emailLogin", "firebase空");


                } else {
                    LogUtils.Log("email" + task.getException() + task.isComplete());
                    if (task.getException().getMessage().contains("The email address is already in use by another account.")) {
                        // 账号已存在时改为直接登录
                        emailLogins(email, pas, loginInterfaceJson);
                    } else {
                        loginInterfaceJson.onError("验证失败");
                    }
                    // Runs on both failure branches, including the fallback, so an
                    // existing-account login still records emailLogin_error before emailLogins
                    // reports its own result.
                    AppsflyerInit.getInstance().sdkEvent("lg_login", "emailLogin_error", task.getException() + "::::::" + task.isComplete());
                }
            }
        });
    }

    /**
     * Signs in to an existing email/password account. Every failure reaches the caller as the same
     * generic error string, and the exception message goes only to the log and the event.
     */
    public void emailLogins(String email, String pas, final LoginInterfaceJson loginInterfaceJson) {
        LogUtils.Log("进入登录");
        mAuth.signInWithEmailAndPassword(email, pas).addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {

                if (task.isSuccessful()) {
                    AuthResult authResult = task.getResult();
                    FirebaseUser firebaseUser = authResult.getUser();
                    loginInterfaceJson.onfull(firebaseUser);
                    if (firebaseUser != null && firebaseUser.getUid() != null)
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "emailLogins", firebaseUser.getUid() + ":::::" + firebaseUser.toString());
                    else
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "emailLogins", "firebase 空");
                } else {
                    loginInterfaceJson.onError("验证失败");
                    LogUtils.Log(task.getException().getMessage());
                    AppsflyerInit.getInstance().sdkEvent("lg_login", "emailLogins_error", task.getException() + "::::::" + task.isComplete());
                }
            }
        });
    }

    /**
     * The CallbackManager passes Facebook's results to the callback registered in
     * facebookLoginInit and ignores request codes it does not own.
     */
    private void facebookonActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registering through the LoginButton attaches the callback to the Facebook login manager, so
     * logins started with LoginManager in facebookBt and bingFacebook end up here. Calling this
     * again replaces mCallbackManager.
     */
    public void facebookLoginInit() {
        mCallbackManager = CallbackManager.Factory.create();
        LoginButton loginButton = new LoginButton(GameConfig.getInstance().getActivity());
        loginButton.setReadPermissions("email", "public_profile");
        loginButton.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // In binding mode the raw access token goes to the token callback, and the flag is
                // cleared so the next Facebook success signs in normally.
                if (facebookBing) {
                    facebookLoginInterfaceToken.onfull(loginResult.getAccessToken().getToken());
                    facebookBing = false;
                } else
                    handleFacebookAccessToken(loginResult.getAccessToken().getToken(), facebookloginInterfaceJson);
            }

            @Override
            public void onCancel() {
                // Cancel and error always go to facebookloginInterfaceJson. During binding,
                // setBindErrorCallback has put an adapter there that passes onError on to the
                // binding token callback.
                LogUtils.Log("onCancel");
                facebookloginInterfaceJson.onError("取消登录");
            }

            @Override
            public void onError(FacebookException exception) {
                LogUtils.Log("onError");
                facebookloginInterfaceJson.onError(exception.getMessage());
            }
        });
    }

    /**
     * Clears any binding flag left by a failed or cancelled bind before storing the callback. Only
     * the public_profile permission is requested here.
     */
    public void facebookBt(final LoginInterfaceJson loginInterfaceJson) {
        facebookBing = false;
        facebookloginInterfaceJson = loginInterfaceJson;
        LoginManager.getInstance().logInWithReadPermissions(GameConfig.getInstance().getActivity(), Arrays.asList("public_profile"));
    }

    private void firbaseAuto() {
        mAuth = FirebaseAuth.getInstance();
    }


    /**
     * Turns the Facebook access token into a Firebase credential and signs in with it. Unlike the
     * Google path, it reports to the callback passed in, not to a field.
     */
    public void handleFacebookAccessToken(final String token, final LoginInterfaceJson loginInterfaceJson) {

        AuthCredential credential = FacebookAuthProvider.getCredential(token);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            AuthResult authResult = task.getResult();
                            FirebaseUser firebaseUser = authResult.getUser();
                            loginInterfaceJson.onfull(firebaseUser);
                            if (firebaseUser != null && firebaseUser.getUid() != null)
                                AppsflyerInit.getInstance().sdkEvent("lg_login", "facebook_login", firebaseUser.getUid() + ":::" + firebaseUser.toString());
                            else
                                AppsflyerInit.getInstance().sdkEvent("lg_login", "facebook_login", "firenase 空");
                        } else {
                            loginInterfaceJson.onError(task.getException().getMessage());
                            AppsflyerInit.getInstance().sdkEvent("lg_login", "facebook_login_error", task.getException() + "::::::" + task.isComplete());

                        }
                    }
                });
    }

    /**
     * Asks for an ID token for the client id read from a string resource, which
     * firebaseAuthWithGoogle and bingGoogle's token callback need, and asks for the email as well.
     */
    private void googleinit() {
        String clientId = GameConfig.getInstance().getResourcesStr(R.string.sg_google);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(GameConfig.getInstance().getActivity(), gso);
    }

    /**
     * Stores the callback used later by firebaseAuthWithGoogle and by the error path, then starts
     * the account picker; the result comes back through fireBaseonActivityResult.
     */
    public void googleLogin(final LoginInterfaceJson loginInterfaceJson) {
        // Clears a binding flag left by a cancelled re-authentication, so this login signs in.
        googleBing = false;
        googleloginInterfaceJson = loginInterfaceJson;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        GameConfig.getInstance().getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Example: after bingGoogle, googleBing is true, so a successful pick hands
     * account.getIdToken() to googleLoginInterfaceToken and resets the flag. After googleLogin,
     * the flag is false, so the same token goes on to the Firebase sign-in.
     */
    private void googleonActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            LogUtils.Log("googleonActivityResult");
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (googleBing) {
                    googleLoginInterfaceToken.onfull(account.getIdToken());
                    googleBing = false;
                } else {
                    firebaseAuthWithGoogle(account.getIdToken());
                }
            } catch (ApiException e) {
                LogUtils.Log(e.getLocalizedMessage() + "::");
                googleloginInterfaceJson.onError(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reports to the googleloginInterfaceJson field, not to a parameter. Whichever callback
     * googleLogin or setBindErrorCallback set last receives the result.
     */
    private void firebaseAuthWithGoogle(final String idToken) {

        // Only the ID token is used; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        LogUtils.Log("onComplete::");

                        if (task.isSuccessful()) {

                            AuthResult authResult = task.getResult();
                            FirebaseUser firebaseUser = authResult.getUser();
                            googleloginInterfaceJson.onfull(firebaseUser);

                            if (firebaseUser != null && firebaseUser.getUid() != null)
                                AppsflyerInit.getInstance().sdkEvent("lg_login", "google_login", firebaseUser.getUid() + ":::" + firebaseUser.toString());
                            else
                                AppsflyerInit.getInstance().sdkEvent("lg_login", "google_login", "firebase 空");
                        } else {
                            googleloginInterfaceJson.onError(task.getException().getMessage());
                            AppsflyerInit.getInstance().sdkEvent("lg_login", "google_login_error", task.getException() + "::::::" + task.isComplete());

                        }
                    }
                });
    }

    /**
     * The host activity must call this from its onActivityResult. Each result goes first to the
     * Google handler and then to the Facebook CallbackManager, and each handler ignores request
     * codes that are not its own.
     */
    public void fireBaseonActivityResult(int requestCode, int resultCode, Intent data) {
        googleonActivityResult(requestCode, resultCode, data);
        facebookonActivityResult(requestCode, resultCode, data);

    }

    /**
     * 登陆初始化
     * <p>
     * 登陆Google 和FireBase需要这个
     */
    public void loginInit() {
        // googleinit and facebookLoginInit both read the activity from GameConfig, so that
        // activity must already be set when this runs.
        firbaseAuto();
        googleinit();
        facebookLoginInit();
    }

    /**
     * Sends the sign-out event inside a try block, so a missing mAuth or user cannot stop the
     * rest. It then signs out of Firebase, Google and Facebook, removes the stored loginType,
     * notifies the game manager and clears the token.
     */
    public void firebaseSignOut() {
        try {
            FirebaseUser user = mAuth.getCurrentUser();
            if (user != null && user.getUid() != null) {
                AppsflyerInit.getInstance().sdkEvent("lg_login", "login_out", user.getUid() + ":::" + user.toString());
            } else {
                AppsflyerInit.getInstance().sdkEvent("lg_login", "login_out", "firebase null");
            }
        } catch (Exception e) {

        }
        // Uses FirebaseAuth.getInstance() instead of mAuth, so this sign-out runs even if
        // loginInit never set mAuth.
        FirebaseAuth.getInstance().signOut();
        if (mGoogleSignInClient != null) {
            // Google sign-out finishes asynchronously, and nothing waits for it, so the steps
            // below run before it completes.
            mGoogleSignInClient.signOut().addOnCompleteListener(GameConfig.getInstance().getActivity(),
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });
        }

        LoginManager.getInstance().logOut();
        MMKVUtils.getInstance().removedDev("loginType");
        GameConfig.getInstance().getGameManagerInterface().onLoginSignOut();
        GameConfig.getInstance().setToken("");
        Utils.getInstance().cleatTimeTips();
    }

    /**
     * Reads a string entry from the application's manifest meta-data. Any failure, including an
     * app with no meta-data bundle, is caught and returns null.
     */
    private String getMetaDataFromAppication(String key) {
        String msg = null;
        ApplicationInfo appInfo;
        try {
            appInfo = GameConfig.getInstance().getActivity().getPackageManager().getApplicationInfo(GameConfig.getInstance().getActivity().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            msg = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Signs in as a new anonymous Firebase user. On failure the exception's string form, not just
     * its message, becomes the error text.
     */
    public void signInAnonymously(final LoginInterfaceJson loginInterfaceJson) {
        mAuth.signInAnonymously()
                .addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser currentUser = mAuth.getCurrentUser();
                            loginInterfaceJson.onfull(currentUser);
                        } else {
                            loginInterfaceJson.onError(task.getException() + "");
                        }

                    }
                });
    }

    /**
     * Reads through mAuth, so it throws before loginInit runs; getFirebaseUsers returns the same
     * user through FirebaseAuth.getInstance().
     */
    public FirebaseUser getFirebaseUser() {
        return mAuth.getCurrentUser();

    }

    /**
     * Passing true forces a fresh ID token from the server instead of a cached one. With no
     * signed-in user, getCurrentUser() is null, so the catch block reports the error at once and
     * no listener runs.
     */
    public void getUserToken(final UserTokenInterface userTokenInterface) {
        try {
            FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(@NonNull Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        //成功
                        userTokenInterface.onfull(task.getResult().getToken());
                    } else {
                        //失败
                        String message = task.getException() + "";
                        // Example: if the exception text contains
                        // FirebaseAuthInvalidUserException, the caller receives exactly AUTHERROR,
                        // not the full exception text.
                        if (message.contains("FirebaseAuthInvalidUserException") || message.contains("FirebaseAuthRecentLoginRequiredException")) {
                            message = AUTHERROR;
                        }
                        userTokenInterface.onError(message);
                        Log.e("gcers", "成功失败" + task.getException());
                    }


                }
            });
        } catch (Exception e) {
            AppsflyerInit.getInstance().sdkEvent("lg_login", "gettoken_error", e.getMessage());
            userTokenInterface.onError(e.getMessage());
        }
    }

    /**
     * Captures the current user before sending the password reset email and passes that object to
     * succ, so succ gets null when no one is signed in.
     */
    public void setEmailPas(String email, final LoginInterface loginInterface) {
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        mAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            LogUtils.Log("发送成功");
                            loginInterface.succ(currentUser);
                            AppsflyerInit.getInstance().sdkEvent("lg_login", "setEmailPas", "");
                        } else {
                            LogUtils.Log("发送失败" + task.getException().toString());
                            loginInterface.error(1118481, task.getException().toString());
                            AppsflyerInit.getInstance().sdkEvent("lg_login", "setEmailPas_error", task.getException().toString());
                        }
                    }
                });
    }

    /**
     * Links the email credential to the signed-in user so the same uid can later sign in by email.
     * With no user it fails at once with code 17 and a network-error toast.
     */
    public void bingEmail(final String email, String password, final LoginInterface loginInterface) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        if (mAuth.getCurrentUser() == null) {
            AppsflyerInit.getInstance().sdkEvent("lg_login", "bingEmail", "user null");
            loginInterface.error(17, "user null");
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            return;
        }
        mAuth.getCurrentUser().linkWithCredential(credential).addOnCompleteListener(GameConfig.getInstance().getActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    AuthResult authResult = task.getResult();
                    FirebaseUser user = authResult.getUser();
                    LogUtils.Log("绑定成功");
                    loginInterface.succ(user);
                    if (user != null && user.getUid() != null)
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "bingEmail", user.getUid() + ":::" + user.toString());
                    else
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "bingEmail", "firebase null ");
                } else {

                    LogUtils.Log("绑定失败" + task.getException().toString());
                    // 4402：需要重新登录验证；4403：其他绑定失败
                    if (task.getException().toString().contains("FirebaseAuthRecentLoginRequiredException") ||
                            task.getException().toString().contains("This operation is sensitive and requires recent authentication"))
                        loginInterface.error(4402, task.getException().toString());
                    else
                        loginInterface.error(4403, task.getException().toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login", "bingEmail_error", task.getException().toString());
                }
            }
        });
    }

    /**
     * Signs in with the email credential instead of linking it, so the current Firebase user
     * becomes that email account's user. The listener is not tied to an activity.
     */
    public void guestBingEmail(final String email, String password, final LoginInterface loginInterface) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    AuthResult authResult = task.getResult();
                    FirebaseUser user = authResult.getUser();
                    loginInterface.succ(user);
                    LogUtils.Log("绑定成功");
                } else {
                    LogUtils.Log("绑定失败" + task.getException().toString());
                    loginInterface.error(69907, task.getException().toString());
                }
            }
        });
    }

    /**
     * Fails at once with code 17 when no user is signed in. On success it reads the current user
     * again, so succ gets the updated user object.
     */
    public void updateEmail(String email, final LoginInterface loginInterface) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            AppsflyerInit.getInstance().sdkEvent("lg_login", "updateEmail_error", "user null");
            loginInterface.error(17, "user null");
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            return;
        }
        user.updateEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    LogUtils.Log("更新成功邮箱");
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    loginInterface.succ(user);
                    if (user != null && user.getUid() != null)
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "updateEmail", user.getUid() + "::::" + user.toString());
                    else
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "updateEmail", "firebase null ");
                } else {
                    LogUtils.Log("更新失败" + task.getException().toString());
                    loginInterface.error(17, task.getException().toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login", "updateEmail_error", task.getException().toString());
                }
            }
        });
    }

    /**
     * Fails at once with code 17 when no user is signed in. On success, an exception thrown while
     * sending the event or calling succ becomes error 17 plus a toast, instead of reaching the
     * task listener.
     */
    public void updatePass(String pass, final LoginInterface loginInterface) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            AppsflyerInit.getInstance().sdkEvent("lg_login", "updatePass", "user null");
            loginInterface.error(17, "user null");
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            return;
        }
        user.updatePassword(pass).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    LogUtils.Log("更新成功密码");
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    try {
                        if (user != null && user.getUid() != null) {

                            AppsflyerInit.getInstance().sdkEvent("lg_login", "updatePass", user.getUid() + "::::");
                        } else {
                            AppsflyerInit.getInstance().sdkEvent("lg_login", "updatePass", "firebase 用户ID为空");
                        }
                        loginInterface.succ(user);
                    } catch (Exception e) {
                        AppsflyerInit.getInstance().sdkEvent("lg_login", "updatePass", "更新出现异常" + e.getMessage());
                        loginInterface.error(17, "error");
                        GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.bing_pass_eeror));


                    }

                } else {
                    LogUtils.Log("更新失败" + task.getException().toString());
                    loginInterface.error(17, task.getException().toString());
                    AppsflyerInit.getInstance().sdkEvent("lg_login", "updatePass", task.getException().toString());
                }
            }
        });
    }

    /**
     * Reuses the dialog kept from an earlier call and shows it under the tag "load".
     */
    public void showLoadin(FragmentManager fragmentManager) {

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog();
        loadingDialog.show(fragmentManager, "load");
    }

    /**
     * Dismisses the dialog and drops the reference, so the next showLoadin builds a new one.
     */
    public void dissmis() {
        if (loadingDialog != null) {
            GameConfig.getInstance().getActivity().getFragmentManager().beginTransaction().remove(loadingDialog);
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * Re-authenticates the signed-in user with a Facebook or Google token, which clears the
     * recent-login failure that bingEmail reports as 4402. On success the callback receives the
     * task's string form, not a token.
     */
    public void reLogin(final String sign, String token, final LoginInterfaceToken loginInterfaceToken) {
        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        AuthCredential credential = null;
        // Only the FACEBOOK and GOOGLE labels build a credential and set bindEventName.
        switch (sign) {
            case FACEBOOK:
                credential = FacebookAuthProvider.getCredential(token);
                bindEventName = BingFacebookLogin;
                break;
            case GOOGLE:
                credential = GoogleAuthProvider.getCredential(token, null);
                bindEventName = BingGoogleLogin;
                break;
        }

        // Needs a signed-in user, since the user read above is used without a null check.
        user.reauthenticate(credential)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            loginInterfaceToken.onfull(task.toString());
                            AppsflyerInit.getInstance().sdkEvent("lg_login", "relogin", sign);
                        } else {
                            loginInterfaceToken.onError(task.getException().toString());
                            AppsflyerInit.getInstance().sdkEvent("lg_login", "relogin_error", task.getException().toString());
                        }
                    }
                });

    }

    /**
     * 绑定谷歌
     *
     */
    public void bingGoogle(LoginInterfaceToken loginInterfaceToken) {
        // Stores the token callback and sets the flag before the picker starts.
        // setBindErrorCallback then replaces the login callbacks before any result can arrive,
        // because results come back asynchronously through fireBaseonActivityResult.
        googleLoginInterfaceToken = loginInterfaceToken;
        googleBing = true;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        GameConfig.getInstance().getActivity().startActivityForResult(signInIntent, RC_SIGN_IN);
        setBindErrorCallback(loginInterfaceToken);
    }

    /**
     * Same order as bingGoogle: the flag and token callback are set before LoginManager starts,
     * and both error paths are redirected to loginInterfaceToken.
     */
    public void bingFacebook(LoginInterfaceToken loginInterfaceToken) {
        facebookBing = true;
        facebookLoginInterfaceToken = loginInterfaceToken;
        LoginManager.getInstance().logInWithReadPermissions(GameConfig.getInstance().getActivity(), Arrays.asList("public_profile"));
        setBindErrorCallback(loginInterfaceToken);
    }

    /**
     * Puts one adapter into both the Google and Facebook login callback fields. Its onfull does
     * nothing and its onError passes the message to the binding token callback. The adapter stays
     * until googleLogin or facebookBt stores a new callback.
     */
    public void setBindErrorCallback(final LoginInterfaceToken loginInterfaceToken) {
        googleloginInterfaceJson =
                facebookloginInterfaceJson = new LoginInterfaceJson() {
                    @Override
                    public void onfull(FirebaseUser firebaseUser) {

                    }

                    @Override
                    public void onError(String msg) {
                        loginInterfaceToken.onError(msg);
                    }
                };
    }

    /**
     * Reads FirebaseAuth.getInstance() directly, so it works before loginInit has set mAuth.
     */
    public boolean isFirebaseLogin() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        return firebaseUser != null;
    }

    /**
     * Same result as getFirebaseUser, but it does not depend on mAuth being set.
     */
    public FirebaseUser getFirebaseUsers() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }
}
