package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Games Services v2's AchievementsClient: for a signed-in player, unlocks and steps are
 * recorded in the test hooks {@link #UNLOCKED} and {@link #STEPS}.
 */
public class AchievementsClient {
    public static final Set<String> UNLOCKED = new HashSet<>();
    public static final Map<String, Integer> STEPS = new HashMap<>();

    public void unlock(String id) {
        Log.i("AchievementsClient", "unlock " + id + (PlayGames.signedIn ? "" : " ignored: not signed in"));
        if (PlayGames.signedIn) UNLOCKED.add(id);
    }

    public void increment(String id, int numSteps) {
        Log.i("AchievementsClient", "increment " + id + " " + numSteps + (PlayGames.signedIn ? "" : " ignored: not signed in"));
        // Steps only add up here; the service caps them at the achievement's total and unlocks it
        // there.
        if (PlayGames.signedIn) STEPS.put(id, (STEPS.containsKey(id) ? STEPS.get(id) : 0) + numSteps);
    }

    public Task<Intent> getAchievementsIntent() {
        return PlayGames.signedIn ? PlayGames.done(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"), null)
                : PlayGames.<Intent>signInRequired();
    }
}
