/*
 * Fixed build constants for the plugin package: release build, debug off, empty flavor, version
 * code 1 named 1.0.
 */
package com.jalnoren.plugin.vungle;

public final class VungleConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.jalnoren.plugin.vungle";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
