/*
 * Implements IRePlugin by forwarding each call to the RePlugin host API, with the app's own checks
 * added. Plugins are addressed by package name. Install and update both install the jar at the
 * path built by jarOf. Starting activities or services first asks BabyRePluginManager about the
 * plugin named in the intent's component, and RePlugin is called only if it agrees. Stops, unbinds
 * and lookups go straight through. The attach and lifecycle hooks pass the application's callbacks
 * on to RePlugin.App, and attachBaseContext has to come before onCreate.
 */
package com.jalnoren.plugin.replugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.replugin.a.ActivityInterceptor;
import com.jalnoren.plugin.replugin.a.PluginEventReporter;
import com.jalnoren.plugin.replugin.b.BabyRePluginManager;
import com.jalnoren.plugins.interfaces.IRePlugin;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * RePlugin插件: the bridge to the RePlugin host. Plugins are named by package name; their jars are
 * downloaded to RePluginSettings.getPluginDir() as name + ".jar". At start the server's plugin
 * list is fetched and new or newer plugins are downloaded and installed (BabyRePluginManager).
 */
public class PluginRePlugin extends BasePlugin implements IRePlugin {

    @Override
    public void onApplicationCreate() {
        // Runs at every application create with the application object as context, so the list is
        // checked on each launch.
        requestServiceRePluginUpdateInfo(App.get());
    }

    @Override
    public void rePluginAttachBaseContext(Application application) {
        // The activity interceptor and the event reporter both get the application as their
        // context.
        RePlugin.App.attachBaseContext(application, new ActivityInterceptor(application), new PluginEventReporter(application));
    }

    @Override
    public void rePluginOnCreate() {
        RePlugin.App.onCreate();
    }

    @Override
    public void rePluginOnLowMemory() {
        RePlugin.App.onLowMemory();
    }

    @Override
    public void rePluginOnTrimMemory(int level) {
        RePlugin.App.onTrimMemory(level);
    }

    @Override
    public void rePluginOnConfigurationChanged(Configuration newConfig) {
        RePlugin.App.onConfigurationChanged(newConfig);
    }

    private static String jarOf(String pluginName) {
        // getPluginDir already ends in a separator. For example, "com.example.game" gives JAR_PATH
        // + "/com.example.game.jar".
        return RePluginSettings.getPluginDir() + pluginName + ".jar";
    }

    private static String pluginOf(Intent intent) {
        // The plugin is the package of the intent's explicit component. An intent without a
        // component yields null, which is passed to the manager unchanged.
        return intent.getComponent() == null ? null : intent.getComponent().getPackageName();
    }

    @Override
    public void installRePlugin(String pluginName) {
        RePlugin.install(jarOf(pluginName));
    }

    @Override
    public void updateRePlugin(String pluginName) {
        // An update installs the same jar path again, so the newer jar must already be downloaded
        // there.
        RePlugin.install(jarOf(pluginName));
    }

    @Override
    public boolean unInstallRePlugin(String pluginName) {
        // Uninstall takes the plugin name, not a jar path like install.
        return RePlugin.uninstall(pluginName);
    }

    @Override
    public boolean preloadRePlugin(String pluginName) {
        return RePlugin.preload(pluginName);
    }

    @Override
    public boolean isInstallRePlugin(String pluginName) {
        return RePlugin.isPluginInstalled(pluginName);
    }

    @Override
    public PackageInfo getInstallRePluginInfo(String pluginName) {
        return RePlugin.fetchPackageInfo(pluginName);
    }

    @Override
    public int getRePluginVersionCode(String pluginName) {
        return RePlugin.getPluginVersion(pluginName);
    }

    @Override
    public Map<String, Integer> getAllInstallRePluginInfo() {
        // A fresh map from package name to version code. For example, two installed plugins give
        // two entries, and a repeated package name would keep the last version seen.
        Map<String, Integer> map = new HashMap<>();
        for (PluginInfo info : RePlugin.getPluginInfoList()) {
            map.put(info.getPackageName(), info.getVersion());
        }
        return map;
    }

    @Override
    public boolean isWorkingPluginContext(Context context) {
        return RePlugin.isPluginContext(context);
    }

    /**
     * A newer version waiting on the server is downloaded in the background instead.
     */
    @Override
    public boolean startActivity(Context context, Intent pluginIntent) {
        // The && short-circuits: when the manager refuses, RePlugin is never called and false is
        // returned.
        return BabyRePluginManager.getInstance().checkAndLoadPlugin(context, pluginOf(pluginIntent))
                && RePlugin.startActivity(context, pluginIntent);
    }

    @Override
    public boolean startActivityForResult(Activity context, Intent pluginIntent, int requestCode) {
        // Same gate as startActivity, for a launch whose result comes back with requestCode.
        return BabyRePluginManager.getInstance().checkAndLoadPlugin(context, pluginOf(pluginIntent))
                && RePlugin.startActivityForResult(context, pluginIntent, requestCode);
    }

    @Override
    public void startService(Context context, Intent pluginIntent) {
        // Services use canLoadPlugin, a check without loading, while activities use
        // checkAndLoadPlugin. Because startService returns nothing, a refusal is silent.
        if (BabyRePluginManager.getInstance().canLoadPlugin(context, pluginOf(pluginIntent))) {
            RePlugin.startService(context, pluginIntent);
        }
    }

    @Override
    public boolean stopService(Context context, Intent pluginIntent) {
        // Stopping and unbinding never pass through the manager, so a running plugin service can
        // still be stopped.
        return RePlugin.stopService(context, pluginIntent);
    }

    @Override
    public boolean bindService(Context context, Intent pluginIntent, ServiceConnection conn) {
        return BabyRePluginManager.getInstance().canLoadPlugin(context, pluginOf(pluginIntent))
                && RePlugin.bindService(context, pluginIntent, conn);
    }

    @Override
    public boolean unbindService(Context context, ServiceConnection conn) {
        return RePlugin.unbindService(context, conn);
    }

    @Override
    public View fetchViewByLayoutName(String layoutName, String pluginName, ViewGroup container) {
        // RePlugin takes the plugin name first and the layout name second, which is the reverse of
        // this method's parameter order.
        return RePlugin.fetchViewByLayoutName(pluginName, layoutName, container);
    }

    @Override
    public Context getRePluginContext(String pluginName) {
        return RePlugin.fetchContext(pluginName);
    }

    @Override
    public ClassLoader getRePluginClassLoader(String pluginName) {
        return RePlugin.fetchClassLoader(pluginName);
    }

    @Override
    public void requestServiceRePluginUpdateInfo(Context context) {
        // Each call asks the manager for the server list again; onApplicationCreate is one caller.
        BabyRePluginManager.getInstance().requestPluginList(context);
    }
}
