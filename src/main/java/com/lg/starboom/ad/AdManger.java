/*
 * Sets up the Fyber ad SDK: it hands over the activity, initialises with the app id from string
 * resources, registers two rewarded ids and, when both are present, two interstitial ids, and then
 * starts the SDK. When the debug resource is switched on it also places a button over the game's
 * content that opens the SDK test suite. Every id is read through GameConfig, so its resources
 * must be readable before init runs.
 */
package com.lg.starboom.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.loongcheer.fybersdk.init.FyberInit;

public class AdManger {
    private static AdManger adManger;

    public static AdManger getInstance() {
        if (adManger == null) {
            adManger = new AdManger();
        }
        return adManger;
    }

    public void init(Activity activity, boolean gdprAgreed) {
        FyberInit.getInstance().setActivity(activity);
        FyberInit.getInstance().init(GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_app_id));
        FyberInit.getInstance().rewardedId(new String[]{
                GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_rewarded_id_1),
                GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_rewarded_id_2)
        });
        // Interstitial ids are registered only when both resources are non-empty; if either is
        // blank, neither is passed to the SDK.
        if (!GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_1).isEmpty() && !GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_2).isEmpty()) {
            FyberInit.getInstance().interstitialId(new String[]{
                    GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_1),
                    GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_interstitial_id_2)
            });
        }
        FyberInit.getInstance().start();
        // Any value other than empty or exactly "false" turns the button on. "true" and "1" do,
        // and so does "False", because equals is case-sensitive.
        if (!GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_debug).isEmpty() && !GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_debug).equals("false")) {
            Button button = new Button(GameConfig.getInstance().getActivity());
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setText("广告测试组件");
            button.setTextColor(Color.parseColor("#000000"));
            ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            GameConfig.getInstance().getActivity().addContentView(button, layout);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FyberInit.getInstance().showTestSuite();
                }
            });
        }
    }
}
