package com.google.android.gms.games;

import android.content.Context;

/** Stand-in for Play Games Services v2's PlayGamesSdk: nothing to set up here, so it only logs. */
public final class PlayGamesSdk {
    public static void initialize(Context context) {
        android.util.Log.i("PlayGamesSdk", "initialize");
    }
}
