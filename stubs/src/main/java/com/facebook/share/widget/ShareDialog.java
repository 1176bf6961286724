package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's ShareDialog. The share screen is started for result (request code
 * {@link #REQUEST_CODE}; extras "standin_share_url", "standin_share_hashtag", "standin_share_quote"); RESULT_OK
 * ends in onSuccess (post id from {@link #EXTRA_POST_ID}), RESULT_CANCELED in onCancel, CallbackManager.EXTRA_ERROR
 * in onError.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    public static final String EXTRA_POST_ID = "standin_post_id";
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                CallbackManager.finish(resultCode, data, callback, new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
            }
        });
    }

    /**
     * Takes only link content and always starts the screen; the SDK's show takes any ShareContent
     * and picks a mode the device supports.
     */
    public void show(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.standin.SHARE")
                .putExtra("standin_share_url", String.valueOf(content.getContentUrl()))
                .putExtra("standin_share_quote", content.getQuote());
        if (content.getShareHashtag() != null) intent.putExtra("standin_share_hashtag", content.getShareHashtag().getHashtag());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
