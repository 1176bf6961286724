/*
 * Exercises the Google Play Games wrappers: silent sign-in, player info, achievements and saved
 * games. start clears PlayGames' static signedIn flag by reflection, launches, calls googleinit,
 * and can then sign in through startSignInIntent. The callback factories append one short word per
 * outcome to got, so each test checks the whole order of outcomes as a single string. load runs
 * loadSnapshot, lets it finish through idle, and returns the bytes it delivered.
 */
package com.lg.starboom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.lg.starboom.googleGame.AchievementsUtils;
import com.lg.starboom.googleGame.SavedGames;
import com.lg.starboom.googleGame.SilentGameV2Login;
import com.lg.starboom.googleGame.callback.LoadSnapshotCallBacks;
import com.lg.starboom.googleGame.callback.OnUserInfoCallback;
import com.lg.starboom.googleGame.callback.SaveSnapshotCallBacks;
import com.lg.starboom.googleGame.callback.SilentSignInCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PlayGamesTest extends HostTestBase {
    /**
     * Outcomes in the order the callbacks fire. Each test gets a new instance, so the list starts
     * empty.
     */
    private final List<String> got = new ArrayList<>();

    /** Launches signed out (the stand-in's sign-in carries across tests), optionally signs in. */
    private void start(boolean signIn) throws Exception {
        // signedIn is static and otherwise carries over from an earlier test, so it is reset to
        // make every test start signed out.
        Field f = PlayGames.class.getDeclaredField("signedIn");
        f.setAccessible(true);
        f.set(null, false);
        launch();
        SilentGameV2Login.getInstance().googleinit();
        if (signIn) {
            SilentGameV2Login.getInstance().startSignInIntent();
            // Idles so sign-in has completed before the test continues.
            idle();
        }
    }

    private SilentSignInCallback signIn() {
        return new SilentSignInCallback() {
            public void successful(String m) { got.add("in"); }
            public void onError(String m) { got.add("error"); }
            public void onRefused(String m) { got.add("refused"); }
        };
    }

    private OnUserInfoCallback user() {
        return new OnUserInfoCallback() {
            public void successful(Player p) { got.add("player " + p.getPlayerId()); }
            public void onError(String m) { got.add("user error"); }
        };
    }

    private SaveSnapshotCallBacks saved() {
        return new SaveSnapshotCallBacks() {
            public void successful(String m, String id) { got.add("saved " + id); }
            public void onError(String m) { got.add("save error"); }
        };
    }

    private byte[] load() {
        // A one-element array lets the anonymous callback hand back its bytes. It stays null when
        // the load fails, or when the load doesn't call back before idle returns.
        final byte[][] out = new byte[1][];
        SavedGames.getInstance().loadSnapshot(new LoadSnapshotCallBacks() {
            public void successful(byte[] b) { out[0] = b; got.add("loaded"); }
            public void onError(String m) { got.add("load error"); }
        });
        idle();
        return out[0];
    }

    @Test
    public void signInThenPlayer() throws Exception {
        start(true);
        // Both callbacks complete during idle, in the order sign-in then player id.
        SilentGameV2Login.getInstance().isGoogleSignIn(signIn());
        SilentGameV2Login.getInstance().getUserInfo(user());
        idle();
        assertEquals("[in, player standin_player]", got.toString());
    }

    @Test
    public void achievementsReachPlayGames() throws Exception {
        start(true);
        AchievementsUtils.getInstance().unlock("ach_first");
        // Increments of 2 and 3 add up to 5 steps in the static STEPS map; remove reads the total
        // and clears it for later tests.
        AchievementsUtils.getInstance().increment("ach_steps", 2);
        AchievementsUtils.getInstance().increment("ach_steps", 3);
        assertTrue(AchievementsClient.UNLOCKED.contains("ach_first"));
        assertEquals(5, (int) AchievementsClient.STEPS.remove("ach_steps"));
    }

    @Test
    public void saveWrittenAndLoadedBack() throws Exception {
        start(true);
        // The write reports the saved snapshot's name, and loading returns the same three bytes,
        // with save logged before load.
        SavedGames.getInstance().writeSnapshot(new byte[]{1, 2, 3}, null, "d1", saved());
        idle();
        assertArrayEquals(new byte[]{1, 2, 3}, load());
        assertEquals("[saved standin-snapshot-Save, loaded]", got.toString());
    }

    @Test
    public void signedOutIsRefusedAndHasNoPlayer() throws Exception {
        start(false);
        // Signed out, the sign-in check reports refused rather than error, and user info and the
        // save each fail through their error callbacks.
        SilentGameV2Login.getInstance().isGoogleSignIn(signIn());
        SilentGameV2Login.getInstance().getUserInfo(user());
        idle();
        SavedGames.getInstance().writeSnapshot(new byte[]{1}, null, "d", saved());
        idle();
        assertEquals("[refused, user error, save error]", got.toString());
    }

    @Test
    public void showAchievementsLoadsThenOpensScreen() throws Exception {
        start(false);
        // The load dialog shows while the call resolves and is gone after idle. Signed out, no
        // achievements screen is started.
        AchievementsUtils.getInstance().showAchievements();
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(dialog("load"));
        idle();
        assertNull(dialog("load"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // After signing in, the achievements screen is started for result with request code 9003.
        SilentGameV2Login.getInstance().startSignInIntent();
        AchievementsUtils.getInstance().showAchievements();
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(dialog("load"));
        idle();
        assertNull(dialog("load"));
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9003, r.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", r.intent.getAction());
    }

    @Test
    public void savesOffPickerAndConflict() throws Exception {
        // With GoogleGame_isOpen set to "0", neither the write nor the load calls back at all, so
        // got stays empty.
        SETTINGS.put(R.string.GoogleGame_isOpen, "0");
        start(true);
        SavedGames.getInstance().writeSnapshot(new byte[]{9}, null, "off", saved());
        load();
        assertTrue(got.isEmpty());
        SETTINGS.put(R.string.GoogleGame_isOpen, "1");
        // Saves description "d" into Save so the picker lists it.
        SavedGames.getInstance().writeSnapshot(new byte[]{4}, null, "d", saved());
        idle();

        // The picker is started for result with code 9009 and lists the snapshot metadata in an
        // extra.
        SavedGames.getInstance().showSavedGamesUI();
        idle();
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9009, r.requestCode);
        ArrayList<SnapshotMetadata> list = r.intent.getParcelableArrayListExtra("standin_snapshots");
        SnapshotMetadata save = null;
        for (SnapshotMetadata m : list) if (m.getUniqueName().equals("Save")) save = m;
        assertEquals("d", save.getDescription());
        Field name = SavedGames.class.getDeclaredField("mCurrentSaveName");
        name.setAccessible(true);
        // Returning the chosen metadata makes Save the current name, which is read through the
        // private mCurrentSaveName field.
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA, save));
        assertEquals("Save", name.get(SavedGames.getInstance()));
        // EXTRA_SNAPSHOT_NEW under code 9009 sets a fresh name starting with snapshotTemp-. The
        // same result under code 9008 leaves that name unchanged.
        activity.sdk.onActivityResult(9009, Activity.RESULT_OK, new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW, true));
        String fresh = (String) name.get(SavedGames.getInstance());
        assertTrue(fresh, fresh.startsWith("snapshotTemp-"));
        activity.sdk.onActivityResult(9008, Activity.RESULT_OK, new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW, true));
        assertEquals(fresh, name.get(SavedGames.getInstance()));

        // The conflicting copy is a minute newer, so opening Save resolves to its bytes {6}. The
        // next conflict's copy has time 0 and is older, so the load still returns {6} and not {7}.
        SnapshotsClient.standInConflictNext(new byte[]{6}, System.currentTimeMillis() + 60000);
        SavedGames.getInstance().openSnapshot("Save");
        idle();
        assertArrayEquals(new byte[]{6}, load());
        SnapshotsClient.standInConflictNext(new byte[]{7}, 0);
        SavedGames.getInstance().openSnapshot("Save");
        idle();
        assertArrayEquals(new byte[]{6}, load());
    }
}
