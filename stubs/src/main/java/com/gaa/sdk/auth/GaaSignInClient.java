/** Stand-in for ONE store's GaaSignInClient: silent sign-in fails until the sign-in flow (which succeeds at once) has run. */
package com.gaa.sdk.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GaaSignInClient {
    private static boolean signedIn;

    public static GaaSignInClient getClient(Activity activity) {
        return new GaaSignInClient();
    }

    public void silentSignIn(OnAuthListener l) {
        new Handler(Looper.getMainLooper()).post(() ->
                l.onResponse(signedIn ? new SignInResult(0, "") : new SignInResult(10, "Need login")));
    }

    public void launchSignInFlow(Activity activity, OnAuthListener l) {
        new Handler(Looper.getMainLooper()).post(() -> {
            signedIn = true;
            l.onResponse(new SignInResult(0, ""));
        });
    }
}
