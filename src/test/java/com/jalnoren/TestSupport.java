package com.jalnoren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.JsonInfoBean;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.googlead.data.AdDataManager;
import com.jalnoren.plugins.interfaces.IJalnorenAd;
import com.jalnoren.stub.AdServerStub;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.UrlUtil;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Helpers the tests share: the backend stand-in, waiting on the main looper, System.exit, Wi-Fi, installed apps, plugins. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Copies the test resources folder (e.g. "/social") into dir and returns dir. */
    public static File copy(String resources, File dir) throws Exception {
        // The resource must be a directory on the file system, as on a plain test classpath, for
        // getResource to give a URI that Paths.get can open.
        Path from = Paths.get(TestSupport.class.getResource(resources).toURI());
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk gives a folder before its contents, so each directory exists before files
            // are copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                // The path is made relative to the resource root and resolved against dir, so the
                // root itself maps to dir.
                Path to = dir.toPath().resolve(from.relativize(p).toString());
                // Files.copy fails when the target already exists, so dir must not already hold
                // these files. createDirectories accepts existing folders.
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        return dir;
    }

    /** Starts the backend stand-in on dir (free port) and points jalnoren.server at it. */
    public static BackendStub serve(File dir) throws IOException {
        BackendStub stub = BackendStub.start(dir, 0);
        System.setProperty(UrlUtil.SERVER_PROPERTY, stub.url());
        return stub;
    }

    /** Serves a copy of the backend data (/backend: key exchange, switches, ad config and list) from dir. */
    public static BackendStub serveBackend(File dir) throws Exception {
        BackendStub stub = serve(copy("/backend", dir));
        AdServerStub.install(stub, dir);
        return stub;
    }

    /**
     * Static counter for unique zip names. It never resets between tests in one JVM.
     */
    private static int selfAdZips;

    /**
     * Puts into dir the list zip of a domestic self-ad slot of /backend's ad list: one ad in time
     * with its image under res/ and these other fields; res/img/b.png is served too. The zip gets a
     * name of its own in this JVM, which the list then names: the download record of a zip outlives
     * a test, with the address of that test's stand-in.
     */
    public static void selfAd(File dir, String slot, String image, String fields) throws Exception {
        // Example: slot "3" on the second call in this JVM gives "selfad3-2.zip".
        String name = "selfad" + slot + "-" + (++selfAdZips) + ".zip";
        Path list = new File(dir, "ad/list").toPath();
        // Rewrites the list in place, swapping the quoted "selfad<slot>.zip" name for the new one.
        // When the list lacks that name, the file is written back unchanged.
        Files.write(list, new String(Files.readAllBytes(list), StandardCharsets.UTF_8)
                .replace("\"selfad" + slot + ".zip\"", "\"" + name + "\"").getBytes(StandardCharsets.UTF_8));
        File zip = new File(dir, "zip/" + name);
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The single entry is named with AdDataManager.buildKey(slot) plus ".json".
            out.putNextEntry(new ZipEntry(AdDataManager.getInstance().buildKey(slot) + ".json"));
            // fields is spliced in raw after a comma, so it must be one or more JSON members
            // without braces, e.g. "\"url\":\"x\"". An empty string leaves a trailing comma and
            // breaks the JSON.
            out.write(("{\"common\":[{\"adType\":\"selfad\",\"image\":\"" + image
                    + "\",\"startTime\":\"0\",\"endTime\":\"4102444800\"," + fields + "}]}").getBytes(StandardCharsets.UTF_8));
        }
        File png = new File(dir, "res/img/b.png");
        png.getParentFile().mkdirs();
        // REPLACE_EXISTING lets selfAd run more than once on the same dir.
        Files.copy(Paths.get(TestSupport.class.getResource("/selfads/res/img/b.png").toURI()), png.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /** Stops the stand-in, if one was started, and clears jalnoren.server. */
    public static void stop(BackendStub stub) {
        if (stub != null) stub.stop();
        // The property is cleared even without a stub, so a test that failed before serve still
        // leaves none behind.
        System.clearProperty(UrlUtil.SERVER_PROPERTY);
    }

    /** The body of the first request the stand-in got for path, or "". */
    public static String posted(BackendStub stub, String path) {
        for (BackendStub.Request request : stub.requests()) {
            // Only the first request whose path is exactly equal counts, and its body is read as
            // UTF-8.
            if (request.path.equals(path)) return new String(request.body, StandardCharsets.UTF_8);
        }
        return "";
    }

    /** Runs the main looper (network callbacks are posted to it) until the condition holds, 15 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Fails the test once 15 s have passed with the condition still false. The condition
            // is checked again after every round.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs the tasks due now on the main looper. The sleep gives background threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A test step that may throw. */
    public interface Action {
        void run() throws Exception;
    }

    /** Runs action with System.exit refused; returns the status of the last exit asked for, or -1. */
    public static int exitStatus(Action action) throws Exception {
        // A fresh list collects the statuses and is then discarded.
        return exitStatus(new java.util.ArrayList<Integer>(), action);
    }

    /** As above, adding the status of each exit asked for to exits. */
    public static int exitStatus(final List<Integer> exits, Action action) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // checkPermission allows everything, so exits are the only thing refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The status can be added from whatever thread called System.exit. AiolosTest
                // passes a synchronized list for that reason.
                exits.add(status);
                // Throwing stops the exit, and the SecurityException goes back to the code that
                // called System.exit. If nothing catches it, it escapes action.run and exitStatus
                // throws instead of returning.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } finally {
            // The previous manager is put back even when the action fails, so later tests can exit
            // normally.
            System.setSecurityManager(previous);
        }
        // When several exits were asked for, only the last status is returned, e.g. [1, 0] gives
        // 0.
        return exits.isEmpty() ? -1 : exits.get(exits.size() - 1);
    }

    /** Makes the device's active network a connected Wi-Fi. */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the shadow's active network. A test that sets it to null saves the previous one
        // to put back, as AiolosTest does.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** An installed app of that version with a launcher activity. */
    public static void install(String pkg, int versionCode) {
        ShadowPackageManager pm = shadowOf(App.get().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        pm.installPackage(info);
        // The launcher activity is named pkg + ".Home", e.g. "com.x.Home". Its MAIN/LAUNCHER
        // filter makes launcher lookups for pkg find it.
        ComponentName home = new ComponentName(pkg, pkg + ".Home");
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(home, filter);
    }

    /** Puts plugin under name into PluginManager (null removes it); replaced keeps the first one it replaced. */
    public static void plugin(Map<String, BasePlugin> replaced, String name, BasePlugin plugin) {
        Map<String, BasePlugin> plugins = PluginManager.get().plugins;
        // Map.put and Map.remove return the previous plugin or null. A null kept in replaced means
        // the name was absent before.
        BasePlugin old = plugin == null ? plugins.remove(name) : plugins.put(name, plugin);
        // Only the first replacement of a name is remembered, so several calls for one name still
        // restore the original.
        if (!replaced.containsKey(name)) replaced.put(name, old);
    }

    /** Puts back the plugins that plugin(...) replaced. */
    public static void restore(Map<String, BasePlugin> replaced) {
        for (Map.Entry<String, BasePlugin> e : replaced.entrySet()) {
            // A null remembered value means the name was absent before, so it is removed rather
            // than put back.
            if (e.getValue() == null) PluginManager.get().plugins.remove(e.getKey());
            else PluginManager.get().plugins.put(e.getKey(), e.getValue());
        }
    }

    /** A self-ad plugin without ads, doing nothing; tests override what they answer or record. */
    public static class NoSelfAds extends BasePlugin implements IJalnorenAd {
        /**
         * Empty strings answer every query with no data, and the void methods record nothing.
         */
        @Override public String getADData(String mediaType) { return ""; }
        @Override public void writeShowTime(String activeTime, String activeMode, String adId) { }
        @Override public void openAdWebView(String url, String adType, String bbsaid, String middlePageAppId) { }
        @Override public void writeLocalApkShowNum(String version, String pkg, String bbsaid) { }
        @Override public void addAdWebView(String webPageData) { }
        @Override public String getDefaultData(String level) { return ""; }
        @Override public String getShowTime(String key) { return ""; }
        @Override public void writeAdShowNum(String adId, String parentId, String childId, String languageId) { }
        @Override public void handleLocalData(String mediaType) { }
        @Override public void onHandleData(List<JsonInfoBean> list, String mediaType) { }
        @Override public String getLocalApkData(String adType) { return ""; }
        @Override public void handleLocalApkBlackListData(String mediaType) { }
    }
}
