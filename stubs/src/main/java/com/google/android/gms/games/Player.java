package com.google.android.gms.games;

/** Stand-in for Play Games Services' Player: the one signed-in stand-in player. */
public class Player {
    public String getPlayerId() {
        // Fixed for everyone here.
        return "standin_player";
    }

    public String getDisplayName() {
        return "Stand-in Player";
    }
}
