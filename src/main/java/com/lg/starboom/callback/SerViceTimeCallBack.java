/*
 * Success gives the time as a long, in whatever unit the server uses; failure gives a code and a
 * message.
 */
package com.lg.starboom.callback;

/**
 * The server's time (StarboomManger.getTime).
 */
public interface SerViceTimeCallBack {
    void succ(long serverTime);

    void fail(int code, String msg);
}
