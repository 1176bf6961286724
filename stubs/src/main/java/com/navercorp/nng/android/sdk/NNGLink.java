package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Naver game SDK's NNGLink. Each page starts the lounge screen (action
 * "com.navercorp.nng.standin.LOUNGE", extras "standin_lounge_id", "standin_page" home/sorry/board,
 * "standin_board_id") and reports onSdkDidLoaded; {@link #finishSdk()} closes it (onSdkDidUnloaded).
 */
public final class NNGLink {
    private static String loungeId;
    private static NNGCallbackListener listener;

    public static void initModule(Context context, String loungeId, String clientId, String clientSecret) {
        NNGLink.loungeId = loungeId;
        Log.i("NNGLink", "initModule " + loungeId + " " + clientId);
    }

    public static void setSdkLoadListener(NNGCallbackListener listener) {
        NNGLink.listener = listener;
    }

    public static void startHome(Activity activity) {
        open(activity, new Intent().putExtra("standin_page", "home"));
    }

    public static void startSorry(Activity activity) {
        open(activity, new Intent().putExtra("standin_page", "sorry"));
    }

    public static void startBoard(Activity activity, int boardId) {
        open(activity, new Intent().putExtra("standin_page", "board").putExtra("standin_board_id", boardId));
    }

    /**
     * Only notifies the listener; the lounge activity that open() started is left running, whereas
     * the Naver SDK's finishSdk closes its own screen.
     */
    public static void finishSdk() {
        if (listener != null) listener.onSdkDidUnloaded();
    }

    private static void open(Activity activity, Intent intent) {
        activity.startActivity(intent.setAction("com.navercorp.nng.standin.LOUNGE").putExtra("standin_lounge_id", loungeId));
        if (listener != null) listener.onSdkDidLoaded();
    }
}
