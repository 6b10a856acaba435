/*
 * selfUpdate takes a single flag. getUpdateInfo queries serverUrl and answers through
 * AppUpdateListener rather than a return value.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.listeners.AppUpdateListener;

public interface IAppUpdate {
    void selfUpdate(boolean manUpdate);

    void getUpdateInfo(String serverUrl, int flag, AppUpdateListener listener);
}
