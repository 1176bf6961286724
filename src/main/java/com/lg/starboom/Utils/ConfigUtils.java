/*
 * Small helpers that read build resources: a Qoo-CN check, setting the logo image, and showing a
 * toast through GameConfig, which moves it to the main thread when needed.
 */
package com.lg.starboom.Utils;

import android.widget.ImageView;

import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;

/** Build switches, the logo and plain toasts. */
public class ConfigUtils {
    private static ConfigUtils configUtils;

    public static ConfigUtils getInstance() {
        if (configUtils == null) {
            configUtils = new ConfigUtils();
        }
        return configUtils;
    }

    /** A Qoo build for CN (sg_qoo_cn 1): its login goes through Qoo alone. */
    public boolean isQooCN() {
        // Both values come from string resources, so the answer is fixed per build. Any
        // sg_play_type other than "qoo" gives false, whatever sg_qoo_cn says.
        return GameConfig.getInstance().getResourcesStr(R.string.sg_play_type).equals("qoo")
                && GameConfig.getInstance().getResourcesStr(R.string.sg_qoo_cn).equals("1");
    }

    public void logoImg(ImageView imageView) {
        imageView.setImageResource(R.mipmap.logo);
    }

    public void toastTx(String str) {
        GameConfig.getInstance().onToast(str);
    }
}
