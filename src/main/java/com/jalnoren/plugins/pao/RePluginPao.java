/*
 * Singleton adapter that implements IRePlugin by handing every call to the plugin registered as
 * "RePlugin". The one exception is rePluginAttachBaseContext, which builds its delegate by
 * reflection from a fixed class name instead of going through getPlugin. Each method repeats the
 * lookup, so no delegate is cached. When the delegate is missing, void calls are dropped and
 * queries return false, null or -1, so callers cannot distinguish "plugin absent" from a real
 * negative answer.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.plugins.interfaces.IRePlugin;
import com.jalnoren.utils.ReflectUtil;

import java.util.Map;

public class RePluginPao extends BasePao implements IRePlugin {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static RePluginPao rePluginPao = new RePluginPao();

    /**
     * Private constructor keeps getInstance the only way to reach the adapter.
     */
    private RePluginPao() {

    }

    public static RePluginPao getInstance() {
        // Returns the eagerly built instance; it is never null.
        return rePluginPao;
    }

    @Override
    public void rePluginOnCreate() {
        // Lookup by key on each call; if nothing is registered, the call is skipped.
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            plugin.rePluginOnCreate();
    }

    @Override
    public void rePluginAttachBaseContext(Application application) {
        // Starts null, so any failure in the try block leaves the call skipped.
        IRePlugin plugin = null;
        try {
            // A class that is not an IRePlugin throws ClassCastException. That is caught below and
            // leaves plugin null.
            plugin = (IRePlugin) ReflectUtil.newInstance("com.jalnoren.plugin.replugin.PluginRePlugin");
        } catch (Exception e) {
            // Reflection failures are only printed; the method then returns without attaching
            // anything.
            e.printStackTrace();
        }
        // The reflectively built instance is used for this one call and not stored, so each attach
        // creates a fresh object.
        if (plugin != null)
            plugin.rePluginAttachBaseContext(application);
    }

    @Override
    public void rePluginOnLowMemory() {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            plugin.rePluginOnLowMemory();
    }

    @Override
    public void rePluginOnTrimMemory(int level) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        // The trim level is forwarded unchanged.
        if (plugin != null)
            plugin.rePluginOnTrimMemory(level);
    }

    @Override
    public void rePluginOnConfigurationChanged(Configuration newConfig) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            plugin.rePluginOnConfigurationChanged(newConfig);
    }

    @Override
    public void installRePlugin(String path) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        // The path is passed through with no existence check here; install results are not
        // reported back.
        if (plugin != null)
            plugin.installRePlugin(path);
    }

    @Override
    public void updateRePlugin(String path) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            plugin.updateRePlugin(path);
    }

    @Override
    public boolean unInstallRePlugin(String pluginName) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.unInstallRePlugin(pluginName);
        // False covers both a refused uninstall and a missing delegate.
        return false;
    }

    @Override
    public boolean preloadRePlugin(String path) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.preloadRePlugin(path);
        // False when preloading cannot even be attempted.
        return false;
    }

    @Override
    public boolean isInstallRePlugin(String pluginName) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.isInstallRePlugin(pluginName);
        return false;
    }

    @Override
    public PackageInfo getInstallRePluginInfo(String pluginName) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.getInstallRePluginInfo(pluginName);
        // Null package info when no delegate exists, the same value a caller would see for an
        // unknown plugin.
        return null;
    }

    @Override
    public int getRePluginVersionCode(String pluginName) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.getRePluginVersionCode(pluginName);
        // -1 marks "no delegate", kept apart from any real version code.
        return -1;
    }

    @Override
    public Map<String, Integer> getAllInstallRePluginInfo() {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.getAllInstallRePluginInfo();
        // Null rather than an empty map, so callers must null-check.
        return null;
    }

    @Override
    public boolean isWorkingPluginContext(Context context) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.isWorkingPluginContext(context);
        // Without a delegate, no context is treated as a plugin context.
        return false;
    }

    @Override
    public boolean startActivity(Context context, Intent pluginIntent) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.startActivity(context, pluginIntent);
        // False means the intent was not started, so a caller can fall back to a normal launch.
        return false;
    }

    @Override
    public boolean startActivityForResult(Activity context, Intent pluginIntent, int requestCode) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.startActivityForResult(context, pluginIntent, requestCode);
        // requestCode is forwarded as is; on false no result callback should be expected.
        return false;
    }

    @Override
    public void startService(Context context, Intent pluginIntent) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        // Void, so nothing signals that the service was not started.
        if (plugin != null)
            plugin.startService(context, pluginIntent);
    }

    @Override
    public boolean stopService(Context context, Intent pluginIntent) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.stopService(context, pluginIntent);
        return false;
    }

    @Override
    public boolean bindService(Context context, Intent pluginIntent, ServiceConnection conn) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.bindService(context, pluginIntent, conn);
        // False when absent, so conn receives no callbacks.
        return false;
    }

    @Override
    public boolean unbindService(Context context, ServiceConnection conn) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.unbindService(context, conn);
        return false;
    }

    @Override
    public View fetchViewByLayoutName(String layoutName, String pluginName, ViewGroup container) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.fetchViewByLayoutName(layoutName, pluginName, container);
        // Null view; callers must not add it to container.
        return null;
    }

    @Override
    public Context getRePluginContext(String pluginName) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.getRePluginContext(pluginName);
        return null;
    }

    @Override
    public ClassLoader getRePluginClassLoader(String pluginName) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            return plugin.getRePluginClassLoader(pluginName);
        // Null class loader when absent; class loading through it must be guarded.
        return null;
    }

    @Override
    public void requestServiceRePluginUpdateInfo(Context context) {
        IRePlugin plugin = (IRePlugin) getPlugin("RePlugin");
        if (plugin != null)
            plugin.requestServiceRePluginUpdateInfo(context);
    }
}
