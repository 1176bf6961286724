/*
 * Success hands over the decoded purchase data; failure carries a code and a message.
 */
package com.lg.starboom.callback;

import com.lg.starboom.bean.QooPlayBeanBase64;

/**
 * Result of a QooApp purchase.
 */
public interface QooPlayInterface {
    void succ(QooPlayBeanBase64 qooPlayBeanBase64);

    void fail(int code, String msg);
}
