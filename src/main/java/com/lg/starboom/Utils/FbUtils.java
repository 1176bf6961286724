/*
 * Opens one of the two page URLs from the fetched config in an outside viewer through ACTION_VIEW.
 * When the URL is not there it only logs and does nothing.
 */
package com.lg.starboom.Utils;

import android.content.Intent;
import android.net.Uri;

import com.lg.starboom.bean.ConfigBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

/**
 * Opens the game's Facebook pages named in the config.
 */
public class FbUtils {
    private static FbUtils fbUtils;

    public static FbUtils getInstance() {
        if (fbUtils == null) {
            fbUtils = new FbUtils();
        }
        return fbUtils;
    }

    /**
     * type 0 opens the community page, any other type the like page.
     */
    public void onFB(int type) {
        ConfigBean configBean = GameConfig.getInstance().getConfigBean();
        // A null config (before the config answer arrives) and a null or empty URL take the same
        // log-and-return path. For example, type 1 with an empty FbLikeUrl only logs.
        String url = configBean == null ? null : (type == 0 ? configBean.getFbCommunityUrl() : configBean.getFbLikeUrl());
        if (url == null || url.isEmpty()) {
            LogUtils.Log("Facebook 页面地址为空");
            return;
        }
        // Needs initActivity first, because getActivity is null before that.
        GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
