package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager. The login screen is started for result (request code
 * {@link #REQUEST_CODE}, permissions in "standin_permissions"); its result Intent brings the access token in
 * {@link #EXTRA_ACCESS_TOKEN} (RESULT_OK), or RESULT_CANCELED, or an error (CallbackManager.EXTRA_ERROR).
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_ACCESS_TOKEN = "standin_access_token";
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                // On success this only hands the token to the callback; the SDK's login also makes
                // it the current access token.
                CallbackManager.finish(resultCode, data, callback, token == null ? null : new LoginResult(new AccessToken(token)));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.standin.LOGIN").putStringArrayListExtra("standin_permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** No session is kept here, so this only logs. */
    public void logOut() {
        android.util.Log.i("LoginManager", "logOut");
    }
}
