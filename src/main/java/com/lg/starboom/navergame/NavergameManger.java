/*
 * Wraps the Naver game lounge SDK behind one lazily created instance. init registers the module
 * and sets the flag that checkInitialized reports. setSdkLoadListener relays the SDK screen's load
 * and unload events to a NavergameCallback. The start methods open lounge pages on the activity
 * that GameConfig holds.
 */
package com.lg.starboom.navergame;

import android.content.Context;

import com.lg.starboom.callback.NavergameCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

/**
 * Naver game lounge: set up from the config's NaverCfg (GameConfig), opens the lounge pages on
 * GameConfig's activity and reports the SDK screen's load state to the game.
 */
public class NavergameManger {
    private static NavergameManger navergameManger;
    /**
     * Only init sets this, and nothing here resets it, so it tells whether init has run once in
     * this process.
     */
    private boolean initialized = false;

    public static NavergameManger getInstance() {
        if (navergameManger == null) {
            navergameManger = new NavergameManger();
        }
        return navergameManger;
    }

    public void init(Context context, String loungeId, String clientId, String clientSecret) {
        NNGLink.initModule(context, loungeId, clientId, clientSecret);
        initialized = true;
        LogUtils.Log("navergame SDK 初始化完成：" + loungeId);
    }

    /**
     * The callback is used as passed, so it must not be null when the SDK fires either event.
     */
    public void setSdkLoadListener(final NavergameCallback navergameCallback) {
        NNGLink.setSdkLoadListener(new NNGCallbackListener() {
            @Override
            public void onSdkDidLoaded() {
                navergameCallback.onSdkLoaded();
            }

            @Override
            public void onSdkDidUnloaded() {
                navergameCallback.onSdkUnloaded();
            }
        });
    }

    public boolean checkInitialized() {
        return initialized;
    }

    /**
     * Uses the activity GameConfig holds at call time, so GameConfig must have one set before any
     * start call.
     */
    public void startHome() {
        NNGLink.startHome(GameConfig.getInstance().getActivity());
    }

    public void startSorry() {
        NNGLink.startSorry(GameConfig.getInstance().getActivity());
    }

    public void startBoard(int boardId) {
        NNGLink.startBoard(GameConfig.getInstance().getActivity(), boardId);
    }
}
