/*
 * Stand-in for the RePlugin host framework's plugin record (not served by a registry; the host is
 * not rebuilt). One row of the host table in RePlugin: plugin name, version and installed file.
 */
package com.qihoo360.replugin.model;

public class PluginInfo {
    private final String packageName;
    private final int version;
    private final String path;

    public PluginInfo(String packageName, int version, String path) {
        this.packageName = packageName;
        this.version = version;
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }
}
