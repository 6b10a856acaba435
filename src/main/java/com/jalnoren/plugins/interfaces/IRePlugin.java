/*
 * Bridge to the RePlugin plugin framework. The first five methods mirror the Application callbacks
 * of the same names, and Android calls attachBaseContext before onCreate. The remaining methods
 * install, update, preload and remove plugin APKs, query installed plugins, and start activities,
 * services and views inside a named plugin.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The RePlugin host bridge, as RePluginPao forwards it.
 */
public interface IRePlugin {
    void rePluginOnCreate();
    void rePluginAttachBaseContext(Application application);
    void rePluginOnLowMemory();
    void rePluginOnTrimMemory(int level);
    void rePluginOnConfigurationChanged(Configuration newConfig);
    /**
     * Installing and updating take an APK file path, whereas removal and the queries below take a
     * plugin name.
     */
    void installRePlugin(String path);
    void updateRePlugin(String path);
    boolean unInstallRePlugin(String pluginName);
    boolean preloadRePlugin(String path);
    boolean isInstallRePlugin(String pluginName);
    PackageInfo getInstallRePluginInfo(String pluginName);
    int getRePluginVersionCode(String pluginName);
    Map<String, Integer> getAllInstallRePluginInfo();
    boolean isWorkingPluginContext(Context context);
    /**
     * Among these component calls, startService alone returns void; its counterparts return
     * boolean.
     */
    boolean startActivity(Context context, Intent pluginIntent);
    boolean startActivityForResult(Activity context, Intent pluginIntent, int requestCode);
    void startService(Context context, Intent pluginIntent);
    boolean stopService(Context context, Intent pluginIntent);
    boolean bindService(Context context, Intent pluginIntent, ServiceConnection conn);
    boolean unbindService(Context context, ServiceConnection conn);
    View fetchViewByLayoutName(String layoutName, String pluginName, ViewGroup container);
    /**
     * Context and ClassLoader of a single named plugin, for reaching its resources and classes
     * from the host.
     */
    Context getRePluginContext(String pluginName);
    ClassLoader getRePluginClassLoader(String pluginName);
    void requestServiceRePluginUpdateInfo(Context context);
}
