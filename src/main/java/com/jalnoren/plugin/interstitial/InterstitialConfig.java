/*
 * Fixed build constants for the interstitial plugin: a release build with debugging off, version
 * code 1, version name 1.0 and an empty flavor.
 */
package com.jalnoren.plugin.interstitial;

/**
 * Build configuration constants.
 */
public final class InterstitialConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalnoren.plugin.interstitial";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
