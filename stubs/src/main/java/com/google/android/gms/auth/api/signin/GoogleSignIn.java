package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Google Sign-In's GoogleSignIn. The sign-in screen (GoogleSignInClient.getSignInIntent) answers
 * with a result Intent: a Google id token in the extra {@link #EXTRA_ID_TOKEN} signs in; no token (cancel, null
 * data) fails with ApiException 12501 (sign-in cancelled).
 */
public class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "standin_id_token";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** Completed when returned, as the real one is. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (token == null) source.setException(new ApiException(new Status(12501, "sign in cancelled")));
        else source.setResult(new GoogleSignInAccount(token));
        return source.getTask();
    }
}
