/*
 * Single-field holder. The amount stays text, so any numeric use has to parse it and handle a null
 * or malformed value.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * The server's answer to a Google purchase callback: the amount paid.
 */
public class PlayCurrBean implements Serializable {
    private String Amount;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}
