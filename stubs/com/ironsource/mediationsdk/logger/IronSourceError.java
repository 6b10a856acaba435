/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt): an error code and text.
 */
package com.ironsource.mediationsdk.logger;

/**
 * Lacks the getErrorCode and getErrorMessage of IronSource's class.
 */
public class IronSourceError {

    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
