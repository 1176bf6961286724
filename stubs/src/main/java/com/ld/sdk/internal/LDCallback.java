/** Stand-in for the LD SDK's LDCallback: a result, or the exception that stopped it. */
package com.ld.sdk.internal;

public interface LDCallback<T> {
    void done(T result, LDException e);
}
