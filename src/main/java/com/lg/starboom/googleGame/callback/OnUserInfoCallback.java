/*
 * Callback that returns the signed-in Play Games Player object, or an error message when it cannot
 * be fetched.
 */
package com.lg.starboom.googleGame.callback;

import com.google.android.gms.games.Player;

/**
 * The signed-in Play Games player (SilentGameV2Login.getUserInfo).
 */
public interface OnUserInfoCallback {
    void successful(Player player);

    void onError(String msg);
}
