/*
 * Handles Play Games sign-in: SDK initialisation, checking whether the player is already
 * authenticated, starting an interactive sign-in, and fetching the current player. Outcomes go to
 * caller-supplied callbacks from task completion listeners. getInstance creates a single sign-in
 * client that both the check and the interactive sign-in share.
 */
package com.lg.starboom.googleGame;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.googleGame.callback.OnUserInfoCallback;
import com.lg.starboom.googleGame.callback.SilentSignInCallback;

import java.util.Objects;

public class SilentGameV2Login {
    private final String TAG = "SilentGameV2Login";
    private static  GamesSignInClient gamesSignInClient;

    private static SilentGameV2Login silentGameV2Login;
    /**
     * The sign-in client is created only once, from the activity GameConfig holds at the first
     * call; later calls reuse it even if that activity changes.
     */
    public static SilentGameV2Login getInstance(){
        if(silentGameV2Login == null){
            silentGameV2Login = new SilentGameV2Login();
        }
        if(gamesSignInClient==null){
            gamesSignInClient = PlayGames.getGamesSignInClient(GameConfig.getInstance().getActivity());
        }
        return silentGameV2Login;
    }
    /**
     * google game sdk 初始化
     */
    public void googleinit(){
        // Play Games clients should be used only after this initialisation, which is bound to the
        // current activity.
        PlayGamesSdk.initialize(GameConfig.getInstance().getActivity());
    }

    /**
     * 尝试静默登录
     * @param callback
     */
    public void isGoogleSignIn(SilentSignInCallback callback){
        Task<AuthenticationResult> isAuthenticatedTask = gamesSignInClient.isAuthenticated();
        isAuthenticatedTask.addOnCompleteListener(task -> {
            // A failed task counts as not authenticated, so this one flag covers both a failure
            // and a refusal.
            boolean isAuthenticated =
                    (task.isSuccessful() && task.getResult().isAuthenticated());

            if (isAuthenticated) {
                // Continue with Play Games Services
                callback.successful("已经登录");
            } else {
                // For a failed task getResult() throws, and the catch turns that into onError with
                // a fixed message; a successful task that reports no authentication reaches
                // onRefused.
                try {
                    if(task.getResult().isAuthenticated()){
                        callback.onError("用户未登录" + Objects.requireNonNull(task.getException()).getLocalizedMessage());

                    }else{
                        callback.onRefused("用户拒绝Google play game服务/设备没有访问Google play game权限");
                    }
                }catch (Exception e){
                    callback.onError("用户未登录");
                }
            }
        });
    }

    /**
     * 用户手动登录
     */
    public void startSignInIntent(){
        // The returned task is not observed, so the outcome is known only by checking again, for
        // example with isGoogleSignIn.
        gamesSignInClient.signIn();
    }

    /**
     * 获取用户信息
     * @param onUserInfoCallback
     */
    public void getUserInfo(OnUserInfoCallback onUserInfoCallback){
        PlayersClient playersClient = PlayGames.getPlayersClient(GameConfig.getInstance().getActivity());
        playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(@NonNull Task<Player> task) {
                if(task.isSuccessful()){
                    onUserInfoCallback.successful(task.getResult());
                }else {
                    // requireNonNull throws when the failed task carries no exception, and the
                    // catch then reports a generic message instead.
                    try{
                        onUserInfoCallback.onError(Objects.
                                requireNonNull(
                                        task.getException()).
                                getLocalizedMessage());
                    }catch (Exception e){
                        onUserInfoCallback.onError("未知错误");
                    }
                }
            }
        });
    }
}
