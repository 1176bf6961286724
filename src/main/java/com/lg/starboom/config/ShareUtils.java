/*
 * Builds Facebook link content and shows it in a ShareDialog on GameConfig's current activity. The
 * outcome is logged, then passed on to the caller's callback as success, cancel or error. The
 * singleton holds one CallbackManager that every dialog registers with. Results therefore arrive
 * only when the host forwards its activity results to onActivityResultFacebook.
 */
package com.lg.starboom.config;

import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lg.starboom.callback.FacebookShareCallBack;

/**
 * Facebook sharing through the share dialog. The result comes back through the activity, so the host
 * must pass its results to onActivityResultFacebook (StarboomManger.onActivityResult does).
 */
public class ShareUtils {
    private static ShareUtils shareUtils;
    /**
     * Created once with the singleton; each share registers a new callback on it, and it is the
     * object that receives the forwarded results.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static ShareUtils getInstance() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }

    public void facebookShareLink(String url, FacebookShareCallBack facebookShareCallBack) {
        // Uri.parse takes the address as given; this content carries only the link, with no
        // hashtag or quote.
        share(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build(), facebookShareCallBack);
    }

    /**
     * Shares the image link with a hashtag; quote is added when not empty.
     */
    public void shareHashTag(String imageUrl, String tag, String quote, FacebookShareCallBack facebookShareCallBack) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(imageUrl))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(tag).build());
        // A null quote is treated the same as an empty one and leaves the field unset.
        if (quote != null && !quote.isEmpty()) {
            builder.setQuote(quote);
        }
        share(builder.build(), facebookShareCallBack);
    }

    private void share(ShareLinkContent content, final FacebookShareCallBack facebookShareCallBack) {
        // A new dialog is made for each share and bound to whichever activity is current at call
        // time.
        ShareDialog shareDialog = new ShareDialog(GameConfig.getInstance().getActivity());
        // The caller's callback is used in every branch without a null check, so a non-null
        // callback is required.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtils.Log("分享成功");
                facebookShareCallBack.onSuccess(result);
            }

            @Override
            public void onCancel() {
                LogUtils.Log("分享取消");
                facebookShareCallBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.Log("分享失败：" + error.getMessage());
                facebookShareCallBack.onError(error);
            }
        });
        shareDialog.show(content);
    }

    public void onActivityResultFacebook(int requestCode, int resultCode, Intent data) {
        // Every result is passed through; the CallbackManager handles the ones that belong to
        // registered Facebook dialogs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
