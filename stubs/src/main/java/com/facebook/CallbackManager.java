package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager: hands each activity result to the login or share callback
 * registered for its request code. Any result Intent with the extra {@link #EXTRA_ERROR} ends in onError with
 * that text; RESULT_CANCELED ends in onCancel.
 */
public class CallbackManager {
    public static final String EXTRA_ERROR = "standin_error";
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) return false;
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** Ends a flow: error extra, then cancel, then success with the given result (null result: error). */
    public static <T> void finish(int resultCode, Intent data, FacebookCallback<T> callback, T result) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (error != null) callback.onError(new FacebookException(error));
        else if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
        else if (result == null) callback.onError(new FacebookException("no result"));
        else callback.onSuccess(result);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
