/*
 * Wraps the Play Games achievements client for the game: unlocking or incrementing achievements by
 * id, and opening the achievements screen. Every call builds a fresh client from the activity held
 * by GameConfig, so that activity must be set before any method runs.
 */
package com.lg.starboom.googleGame;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.login.LoginUtils;

public class AchievementsUtils {
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static AchievementsUtils achievementsUtils;
    /**
     * Lazily creates the shared instance on the first call; the instance holds no state of its
     * own.
     */
    public static AchievementsUtils getInstance(){
        if(achievementsUtils== null){
            achievementsUtils = new AchievementsUtils();
        }
        return achievementsUtils;
    }
    /**
     * Fire-and-forget: the returned task gets no listener, so a failed unlock or increment is not
     * reported to the caller.
     */
    public void unlock(String id){
        AchievementsClient achievementsClient = PlayGames.getAchievementsClient(GameConfig.getInstance().getActivity());
        achievementsClient.unlock(id);
    };
    public void increment(String id,int number){
        AchievementsClient achievementsClient = PlayGames.getAchievementsClient(GameConfig.getInstance().getActivity());
        achievementsClient.increment(id,number);
    };
    public void showAchievements(){
        // The loading dialog is dismissed in both the success and the failure listener, so it goes
        // away once the intent request completes either way.
        LoginUtils.getInstance().showLoadin(GameConfig.getInstance().getActivity().getFragmentManager());
        PlayGames.getAchievementsClient(GameConfig.getInstance().getActivity())
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        LoginUtils.getInstance().dissmis();
                        GameConfig.getInstance().getActivity().startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LoginUtils.getInstance().dissmis();
                    }
                });
    };
}
