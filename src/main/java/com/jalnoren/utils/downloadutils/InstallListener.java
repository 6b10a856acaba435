/*
 * Callbacks fired when one install starts and when it completes.
 */
package com.jalnoren.utils.downloadutils;

/**
 * 安装完成的监听
 */
public interface InstallListener {

    public void installComplete(InstallInfo info);

    void startInstall(InstallInfo info);
}
