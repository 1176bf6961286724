package com.lg.starboom.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page on Google Play. */
public class GoogleReviewsManager {
    private static GoogleReviewsManager manager;

    public static GoogleReviewsManager getInstance() {
        if (manager == null) {
            manager = new GoogleReviewsManager();
        }
        return manager;
    }

    public void getReviewManager() {
        Activity activity = GameConfig.getInstance().getActivity();
        try {
            // The address is built from the running package name, so the same code opens the right
            // listing whatever package the app ships under.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            LogUtils.Log("store page: " + e.getMessage());
        }
    }
}
