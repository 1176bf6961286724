package com.google.android.gms.games;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Games Services v2's PlayGames: clients over one in-memory state. The player is signed out
 * until GamesSignInClient.signIn(); until then the player, achievement-screen and snapshot tasks fail with
 * ApiException SIGN_IN_REQUIRED. Tasks complete on the main looper.
 */
public final class PlayGames {
    static boolean signedIn;

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    static <T> Task<T> done(final T result, final Exception error) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) source.setResult(result);
                else source.setException(error);
            }
        });
        return source.getTask();
    }

    static <T> Task<T> signInRequired() {
        return done(null, new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "sign in required")));
    }
}
