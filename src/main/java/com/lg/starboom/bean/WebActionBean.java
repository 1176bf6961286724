/*
 * Holds only the action name; any other keys the page sends are dropped when it is parsed into
 * this bean.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * A call from a pay web page through MyCardCall: func names the action.
 */
public class WebActionBean implements Serializable {
    private String func;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }
}
