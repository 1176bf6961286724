package com.lg.starboom.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in ONE store. */
public class OneStoreReviewsManager {
    private static OneStoreReviewsManager manager;

    public static OneStoreReviewsManager getInstance() {
        if (manager == null) {
            manager = new OneStoreReviewsManager();
        }
        return manager;
    }

    public void openReviewPopup() {
        Activity activity = GameConfig.getInstance().getActivity();
        try {
            // The product path is the running package name, so no store id has to be configured.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("onestore://common/product/" + activity.getPackageName())));
        } catch (Exception e) {
            LogUtils.Log("store page: " + e.getMessage());
        }
    }
}
