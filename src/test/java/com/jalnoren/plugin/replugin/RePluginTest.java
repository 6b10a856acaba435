/*
 * Exercises the plugin host through the RePluginPao singleton, without real APKs. A plugin jar is
 * placed in the plugin directory, and the shadow package manager is told which package name and
 * version that file reads as, so install, query, start and uninstall all work. Lifecycle calls on
 * App are checked to reach the loaded plugin contexts. The update path is run against a
 * BackendStub serving the /replugin resources, and the requests posted to it are inspected.
 */
package com.jalnoren.plugin.replugin;

import static com.jalnoren.TestSupport.await;
import static com.jalnoren.TestSupport.copy;
import static com.jalnoren.TestSupport.posted;
import static com.jalnoren.TestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.jalnoren.TestSupport;
import com.jalnoren.app.App;
import com.jalnoren.plugin.replugin.b.PluginVersionStore;
import com.jalnoren.plugins.pao.RePluginPao;
import com.jalnoren.stub.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RePluginTest {

    private static final String REST = "com.jalnoren.plugin.rest";
    private static final String SONG = "com.jalnoren.plugin.song";
    /**
     * The activity class inside the rest plugin that restIntent asks for.
     */
    private static final String REST_ACTIVITY = "com.jalnoren.plugin.rest.activity.RestActivity";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final RePluginPao pao = RePluginPao.getInstance();
    private BackendStub stub;

    @After
    public void tearDown() {
        TestSupport.stop(stub);
    }

    @Test
    public void appLifecycleReachesTheHost() throws Exception {
        App app = App.get();
        install("com.jalnoren.plugin.clock", 4);
        Context context = pao.getRePluginContext("com.jalnoren.plugin.clock");

        Configuration config = new Configuration(app.getResources().getConfiguration());
        // The orientation is flipped from whatever the current configuration holds, so the check
        // below cannot pass by accident.
        config.orientation = config.orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        app.onConfigurationChanged(config);
        // The plugin's resources now carry the changed orientation.
        assertEquals(config.orientation, context.getResources().getConfiguration().orientation);

        // a running app keeps its loaded plugins; in the background or on low memory they are dropped
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertSame(context, pao.getRePluginContext("com.jalnoren.plugin.clock"));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        context = pao.getRePluginContext("com.jalnoren.plugin.clock");
        // After a background trim a context is still handed out, loaded again on demand.
        assertNotNull(context);
        app.onLowMemory();
        // After onLowMemory the next call returns a different context.
        assertNotSame(context, pao.getRePluginContext("com.jalnoren.plugin.clock"));

        // App's attach starts the host afresh; its create reads the table of installed plugins
        pao.rePluginAttachBaseContext(app);
        // Right after attach, the clock plugin counts as not installed.
        assertFalse(pao.isInstallRePlugin("com.jalnoren.plugin.clock"));
        pao.rePluginOnCreate();
        // onCreate brings it back with its version 4.
        assertEquals(4, pao.getRePluginVersionCode("com.jalnoren.plugin.clock"));
    }

    @Test
    public void pluginListDownloadsAndInstallsNewPlugins() throws Exception {
        App app = App.get();
        stub = serve(copy("/replugin", tmp.newFolder("server")));
        // The jar is deleted and its package info registered before the request, so the file that
        // appears is the downloaded one and reads as version 3.
        File jar = new File(RePluginSettings.getPluginDir() + SONG + ".jar");
        jar.delete();
        readAs(jar, SONG, 3);

        pao.requestServiceRePluginUpdateInfo(app);
        // The update runs in the background; the test waits until the song plugin counts as
        // installed.
        await(() -> pao.isInstallRePlugin(SONG));

        assertEquals(3, pao.getRePluginVersionCode(SONG));
        assertEquals(3, PluginVersionStore.getInstance().getPluginVersion(SONG));
        // The jar holds the bytes of the served file.
        assertEquals("song plugin 3\n", new String(Files.readAllBytes(jar.toPath()), StandardCharsets.UTF_8));
        // the Wi-Fi-only plugin is remembered, not loaded over mobile data
        assertEquals(2, PluginVersionStore.getInstance().getPluginVersion("com.jalnoren.plugin.video"));
        assertFalse(pao.isInstallRePlugin("com.jalnoren.plugin.video"));
        String list = posted(stub, "manager/api.php/v1/get_plugin_list");
        // The list request posts the app key, the app's version code and channel A001; the failure
        // message shows the whole body.
        assertTrue(list, list.contains("app_key=com.jalnoren&version=" + app.versionCode + "&channel=A001"));
        String detail = posted(stub, "manager/api.php/v1/get_plugin_detail");
        // The detail request names the song plugin and code 3.
        assertTrue(detail, detail.contains("plugin_package_name=" + SONG + "&plugin_code=3"));
    }

    @Test
    public void pluginActivityStartsAndQueriesAnswerFromTheHostTable() throws Exception {
        App app = App.get();
        install(REST, 1);
        assertTrue(pao.isInstallRePlugin(REST));
        assertEquals(1, pao.getRePluginVersionCode(REST));
        assertEquals(Collections.singletonMap(REST, 1), pao.getAllInstallRePluginInfo());
        // Only a plugin's own context counts as a working plugin context; the application does
        // not.
        assertTrue(pao.isWorkingPluginContext(pao.getRePluginContext(REST)));
        assertFalse(pao.isWorkingPluginContext(app));

        // startActivity returns true and starts the plugin's activity component.
        assertTrue(pao.startActivity(app, restIntent()));
        assertEquals(REST_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After uninstall every query answers as for an unknown plugin: not installed, version -1,
        // no context, and a refused start.
        assertTrue(pao.unInstallRePlugin(REST));
        assertFalse(pao.isInstallRePlugin(REST));
        assertEquals(-1, pao.getRePluginVersionCode(REST));
        assertNull(pao.getRePluginContext(REST));
        assertFalse(pao.startActivity(app, restIntent()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionOnTheServerIsLoadedInsteadOfStartingTheOldOne() throws Exception {
        App app = App.get();
        stub = serve(copy("/replugin", tmp.newFolder("server")));
        install("com.jalnoren.plugin.story", 1);
        PluginVersionStore.getInstance().savePluginVersion("com.jalnoren.plugin.story", 2);
        Intent intent = new Intent().setClassName("com.jalnoren.plugin.story", "com.jalnoren.plugin.story.StoryActivity");

        // With a newer version 2 remembered for an installed 1, startActivity refuses and starts
        // nothing, and asks the server for the detail of code 2 instead.
        assertFalse(pao.startActivity(app, intent));
        assertNull(shadowOf(app).getNextStartedActivity());
        await(() -> posted(stub, "manager/api.php/v1/get_plugin_detail").contains("plugin_package_name=com.jalnoren.plugin.story&plugin_code=2"));
        // let the download end before the next test
        await(() -> stub.requests().size() == 2);
    }

    private static Intent restIntent() {
        // NEW_TASK is added because the activity is started from the application context rather
        // than from an activity.
        return new Intent().setClassName(REST, REST_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Installs a plugin file whose package the package manager reads as name, version. */
    private void install(String name, int version) throws IOException {
        File file = new File(RePluginSettings.getPluginDir() + name + ".jar");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds only the bytes of the name; its package info comes from readAs.
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        readAs(file, name, version);
        pao.installRePlugin(name);
    }

    private static void readAs(File file, String name, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = version;
        // The shadow package manager answers the parsing of an archive at that path with this name
        // and version code.
        shadowOf(App.get().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
    }
}
