package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games Services v2's PlayersClient. */
public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        return PlayGames.signedIn ? PlayGames.done(new Player(), null) : PlayGames.<Player>signInRequired();
    }
}
