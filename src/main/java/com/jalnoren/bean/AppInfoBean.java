/*
 * Pairs a package name with its version code; both are set once, and only the package name has a
 * getter.
 */
package com.jalnoren.bean;

/**
 * An installed app of the own brand (ApkUtil.getInstalledAppList); its JSON goes to the game.
 */
public class AppInfoBean {

    private String packageName;
    private int versionCode;

    public AppInfoBean(String packageName, int versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }
}
