/*
 * Compile-time build constants for the plugin; being static final, their values are inlined into
 * code that reads them, so a change needs those callers recompiled.
 */
package com.jalnoren.plugin.shutdown;

public final class ShutdownConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.shutdown";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
}
