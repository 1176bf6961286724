package com.facebook.login.widget;

import android.content.Context;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/** Stand-in for the Facebook SDK's LoginButton: never shown here; its callback is the shared LoginManager's. */
public class LoginButton {
    /**
     * A plain object here, not a View as in the SDK.
     */
    public LoginButton(Context context) {
    }

    /** Only the button's own login would use them, and it is never tapped. */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
