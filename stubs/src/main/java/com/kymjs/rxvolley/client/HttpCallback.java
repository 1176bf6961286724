package com.kymjs.rxvolley.client;

import com.kymjs.rxvolley.http.VolleyError;

/** Stand-in for RxVolley's HttpCallback: the answer body, or the failure, on the main looper. */
public abstract class HttpCallback {
    public void onSuccess(String t) {
    }

    public void onFailure(VolleyError error) {
    }
}
