package com.kymjs.rxvolley.http;

/** Stand-in for RxVolley's VolleyError: a failed request (I/O error or non-2xx answer). */
public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
