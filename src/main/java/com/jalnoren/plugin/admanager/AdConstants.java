/*
 * Build constants for the ad manager plugin: its application id, a release build type, an empty
 * flavor, version 1 / "1.0", and debug off.
 */
package com.jalnoren.plugin.admanager;

public final class AdConstants {
    public static final String APPLICATION_ID = "com.jalnoren.plugin.admanager";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
}
