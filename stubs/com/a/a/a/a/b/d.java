/*
 * Stand-in for the result code of the outside video-platform SDK (obfuscated name), see h.
 */
package com.a.a.a.a.b;

public class d {
    private final boolean ok;

    d(boolean ok) {
        this.ok = ok;
    }

    /** Whether the call succeeded. */
    public boolean for_() {
        return ok;
    }
}
