/** Stand-in for the LD SDK's LDNotLoginException: a charge asked for before login. */
package com.ld.sdk.internal;

public class LDNotLoginException extends LDException {
    public LDNotLoginException() {
        super("not logged in");
    }
}
