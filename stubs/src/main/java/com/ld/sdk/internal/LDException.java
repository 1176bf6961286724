/** Stand-in for the LD SDK's LDException: an SDK failure. */
package com.ld.sdk.internal;

public class LDException extends Exception {
    public LDException(String message) {
        super(message);
    }
}
