/*
 * Three outcomes of a share: success with the sharer's result, a user cancel, or an exception.
 */
package com.lg.starboom.callback;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Result of a Facebook share (ShareUtils).
 */
public interface FacebookShareCallBack {
    void onSuccess(Sharer.Result result);

    void onCancel();

    void onError(FacebookException error);
}
