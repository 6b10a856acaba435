/*
 * Holds fixed build constants for the Unity Ads plugin: a release build with debug off, version
 * code 1 and version name 1.0.
 */
package com.jalnoren.plugin.unityads;

public final class UnityAdsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.jalnoren.plugin.unityads";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
