package com.lg.starboom.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in the Samsung store. */
public class SamSungReviewsManager {
    private static SamSungReviewsManager manager;

    public static SamSungReviewsManager getInstance() {
        if (manager == null) {
            manager = new SamSungReviewsManager();
        }
        return manager;
    }

    public void openReviewPopup() {
        Activity activity = GameConfig.getInstance().getActivity();
        try {
            // The detail path is the running package name, so no store id has to be configured.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + activity.getPackageName())));
        } catch (Exception e) {
            LogUtils.Log("store page: " + e.getMessage());
        }
    }
}
