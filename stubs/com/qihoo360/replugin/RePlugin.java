/*
 * Stand-in for the RePlugin host framework (com.qihoo360.replugin), which no registry serves and
 * which is not rebuilt here. It loads no plugin code: it keeps a table of installed plugin files
 * and versions (saved in the app's "replugin" folder, read again at start), answers the queries
 * from that table, and starts a plugin's activities and services with the ordinary Android calls
 * (the intent's component package is the plugin name). A loaded plugin gets a context of its own
 * that follows the host's configuration and is dropped on low memory.
 */
package com.qihoo360.replugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RePlugin {

    private static final int PROCESS_AUTO = Integer.MIN_VALUE;

    private static Application host;
    private static f callbacks;
    private static j eventCallbacks;
    private static final Map<String, PluginInfo> table = new LinkedHashMap<>();
    private static final Map<String, PluginContext> loaded = new HashMap<>();

    /** The host application's hooks. */
    public static class App {
        public static synchronized void attachBaseContext(Application application, f activityCallbacks, j events) {
            host = application;
            callbacks = activityCallbacks;
            eventCallbacks = events;
            table.clear();
            loaded.clear();
        }

        /** Reads the table of installed plugins. */
        public static synchronized void onCreate() {
            Properties saved = new Properties();
            File file = tableFile();
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    saved.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            for (String name : saved.stringPropertyNames()) {
                String[] row = saved.getProperty(name).split(":", 2);
                table.put(name, new PluginInfo(name, Integer.parseInt(row[0]), row[1]));
            }
        }

        public static synchronized void onLowMemory() {
            loaded.clear();
        }

        /** From the background level on, loaded plugins are dropped and made again when asked for. */
        public static synchronized void onTrimMemory(int level) {
            if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) loaded.clear();
        }

        public static synchronized void onConfigurationChanged(Configuration newConfig) {
            for (PluginContext context : loaded.values()) {
                context.resources.updateConfiguration(newConfig, context.resources.getDisplayMetrics());
            }
        }
    }

    private static File tableFile() {
        return new File(host.getDir("replugin", Context.MODE_PRIVATE), "plugins.list");
    }

    private static void save() {
        Properties saved = new Properties();
        for (PluginInfo info : table.values()) {
            saved.setProperty(info.getPackageName(), info.getVersion() + ":" + info.getPath());
        }
        try (FileOutputStream out = new FileOutputStream(tableFile())) {
            saved.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Installs or updates the plugin file at path; null when it can't be read or is older. */
    public static synchronized PluginInfo install(String path) {
        PackageInfo archive = host.getPackageManager().getPackageArchiveInfo(path, 0);
        if (archive == null) {
            if (eventCallbacks != null) eventCallbacks.do__7(path, j.a_2.READ_PKG_INFO_FAIL);
            return null;
        }
        PluginInfo old = table.get(archive.packageName);
        if (old != null && old.getVersion() > archive.versionCode) {
            if (eventCallbacks != null) eventCallbacks.do__7(path, j.a_2.VERIFY_VER_FAIL);
            return null;
        }
        PluginInfo info = new PluginInfo(archive.packageName, archive.versionCode, path);
        table.put(info.getPackageName(), info);
        loaded.remove(info.getPackageName());
        save();
        if (eventCallbacks != null) eventCallbacks.do__6(info);
        return info;
    }

    public static synchronized boolean uninstall(String pluginName) {
        loaded.remove(pluginName);
        if (table.remove(pluginName) == null) return false;
        save();
        return true;
    }

    public static synchronized boolean isPluginInstalled(String pluginName) {
        return table.containsKey(pluginName);
    }

    /** The installed version, -1 when not installed. */
    public static synchronized int getPluginVersion(String pluginName) {
        PluginInfo info = table.get(pluginName);
        return info == null ? -1 : info.getVersion();
    }

    public static synchronized List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>(table.values());
    }

    public static synchronized PackageInfo fetchPackageInfo(String pluginName) {
        PluginInfo info = table.get(pluginName);
        return info == null ? null : host.getPackageManager().getPackageArchiveInfo(info.getPath(), 0);
    }

    /** Loads an installed plugin ahead of use. */
    public static boolean preload(String pluginName) {
        // Here loading only makes a context and never reads the plugin file, so this gives true
        // for any name in the table even when its file is gone; the RePlugin library loads the
        // plugin's code and gives false when that fails.
        return fetchContext(pluginName) != null;
    }

    /** The plugin's context, null when it is not installed. */
    public static synchronized Context fetchContext(String pluginName) {
        if (!table.containsKey(pluginName)) return null;
        PluginContext context = loaded.get(pluginName);
        if (context == null) {
            context = new PluginContext(host);
            loaded.put(pluginName, context);
        }
        return context;
    }

    public static ClassLoader fetchClassLoader(String pluginName) {
        Context context = fetchContext(pluginName);
        // PluginContext does not override getClassLoader, so this is the host app's class loader,
        // unlike the RePlugin library, which returns the plugin's own class loader.
        return context == null ? null : context.getClassLoader();
    }

    public static View fetchViewByLayoutName(String pluginName, String layoutName, ViewGroup root) {
        Context context = fetchContext(pluginName);
        if (context == null) return null;
        // The id is looked up under the host's package name, so only a layout of the host app is
        // found; the RePlugin library inflates the layout from the plugin's own resources.
        int id = context.getResources().getIdentifier(layoutName, "layout", host.getPackageName());
        return id == 0 ? null : LayoutInflater.from(context).inflate(id, root, false);
    }

    /** Whether the context is (or wraps) one of a plugin's. */
    public static boolean isPluginContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof PluginContext) return true;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    private static String pluginOf(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getPackageName();
    }

    /** Starts an activity of an installed plugin; otherwise the host's callbacks decide. */
    public static boolean startActivity(Context context, Intent intent) {
        if (!prepare(context, intent)) return false;
        if (context == null) {
            host.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (!prepare(activity, intent)) return false;
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    private static boolean prepare(Context context, Intent intent) {
        String pluginName = pluginOf(intent);
        if (pluginName == null) return false;
        if (!preload(pluginName)) {
            return callbacks != null && callbacks.do__7(context, pluginName, intent, PROCESS_AUTO);
        }
        return true;
    }

    public static boolean startService(Context context, Intent intent) {
        return isPluginInstalled(pluginOf(intent)) && context.startService(intent) != null;
    }

    public static boolean stopService(Context context, Intent intent) {
        return isPluginInstalled(pluginOf(intent)) && context.stopService(intent);
    }

    public static boolean bindService(Context context, Intent intent, ServiceConnection connection) {
        return isPluginInstalled(pluginOf(intent)) && context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static boolean unbindService(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A loaded plugin: the host's context with resources of its own. */
    private static class PluginContext extends ContextWrapper {
        final Resources resources;

        PluginContext(Context base) {
            super(base);
            Resources hostResources = base.getResources();
            // These resources share the host's assets and only copy its configuration, so a plugin
            // context reads the host's resources, unlike the RePlugin library, where a loaded
            // plugin's context carries the plugin file's resources.
            resources = new Resources(hostResources.getAssets(), hostResources.getDisplayMetrics(),
                    new Configuration(hostResources.getConfiguration()));
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }
}
