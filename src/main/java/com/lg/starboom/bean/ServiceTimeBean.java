/*
 * Wraps one server time value. The no-argument constructor leaves it at 0, and unlike the other
 * beans it is not Serializable.
 */
package com.lg.starboom.bean;

/**
 * 校准时间，服务器时间
 */


public class ServiceTimeBean {

    private long ServerTime;

    public ServiceTimeBean(long serverTime) {
        ServerTime = serverTime;
    }

    public ServiceTimeBean() {
    }

    public long getServerTime() {
        return ServerTime;
    }

    public void setServerTime(long serverTime) {
        ServerTime = serverTime;
    }

}
