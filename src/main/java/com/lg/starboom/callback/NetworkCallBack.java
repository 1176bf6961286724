/*
 * Three outcomes of one request. A caller that ignores errors still has to implement onFail and
 * onCode, as GameConfig does with empty bodies.
 */
package com.lg.starboom.callback;

/**
 * Answer of an SDK server request: onSuccess gets the Data of a Code 0 answer (the raw body for a
 * GET), onCode any other Code, onFail a transport error.
 */
public interface NetworkCallBack {
    void onSuccess(String body);

    void onFail(String msg);

    void onCode(int code);
}
