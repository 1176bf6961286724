package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games Services v2's GamesSignInClient: signIn() signs the player in (the user accepts). */
public class GamesSignInClient {
    public Task<AuthenticationResult> isAuthenticated() {
        return PlayGames.done(new AuthenticationResult(PlayGames.signedIn), null);
    }

    public Task<AuthenticationResult> signIn() {
        PlayGames.signedIn = true;
        return PlayGames.done(new AuthenticationResult(true), null);
    }
}
