/*
 * Serves two copies of the same 100 000 random bytes from a local HTTP server (TestSupport.serve
 * over a temp folder) and drives PlatformSystem's own downloader against it. Downloads run off the
 * test thread, so each step polls with await until a progress string or a file shows it is done,
 * then compares bytes. DownloadManager.get() is one shared instance whose observers see every
 * download. The test adds observers to act mid-download (repeat a request, pause) and removes them
 * so they cannot fire on later steps. The server is stopped after each test.
 */
package com.jalnoren.utils.downloadutils;

import static com.jalnoren.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.jalnoren.TestSupport;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.stub.BackendStub;
import com.jalnoren.utils.UrlUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * The own downloads (PlatformSystem's dlApk, download, downloadFile, getApkDlProgress,
 * getDownloadProcess, pauseDownloadFile, cancelDownloadFile) fetch from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnDownloadsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    /**
     * Big enough to take several blocks, so a pause after the first update leaves a part file that
     * is neither empty nor complete.
     */
    private final byte[] data = new byte[100_000];

    @Before
    public void startServer() throws Exception {
        // Fixed seed: the same content on every run.
        new Random(6).nextBytes(data);
        File res = tmp.newFolder("server", "res");
        Files.write(new File(res, "app.apk").toPath(), data);
        Files.write(new File(res, "game.zip").toPath(), data);
        stub = TestSupport.serve(new File(tmp.getRoot(), "server"));
    }

    @After
    public void stopServer() {
        TestSupport.stop(stub);
    }

    @Test
    public void filesAreFetchedWithProgressAndCanBePausedAndCancelled() throws Exception {
        final String base = UrlUtil.getUrl4ResourceUrl();
        final DownloadManager dm = DownloadManager.get();

        // dlApk(url, savePath, md5): into the APK folder, progress "100" when done
        PlatformSystem.dlApk(base + "app.apk", "com.sinyee.dl", "md5");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Progress is looked up by package name and url: "100" when done, "-1" on failure.
                return "100".equals(PlatformSystem.getApkDlProgress("com.sinyee.dl", base + "app.apk"));
            }
        });
        assertArrayEquals(data, Files.readAllBytes(new File(C.Path.APK_PATH, "com.sinyee.dl.apk").toPath()));
        // a file the server lacks fails with "-1"
        PlatformSystem.dlApk(base + "none.apk", "com.sinyee.none", "md5");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "-1".equals(PlatformSystem.getApkDlProgress("com.sinyee.none", base + "none.apk"));
            }
        });

        // download(url, md5, savePath): into savePath, named by the md5
        final File save = tmp.newFolder("save");
        // The file is named by the md5 argument plus ".resouse"; waiting on its length avoids
        // reading it before it is complete.
        PlatformSystem.download(base + "game.zip", "abc123", save.getPath());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return new File(save, "abc123.resouse").length() == data.length;
            }
        });
        // asked for again while it loads, by an observer that then leaves: it goes on, one copy
        final File again = tmp.newFolder("again");
        final int[] stateAfter = new int[1];
        dm.addObserver(new DownloadManager.DownloadObserver() {
            @Override
            public void updateDonloadInfo(DownloadInfo info) {
                // Observers see every download, so this reacts only to the one going into "again".
                if (info.state == DownloadManager.STATE_DOWNLOADING && info.path.startsWith(again.getPath())) {
                    PlatformSystem.download(base + "game.zip", "abc123", again.getPath());
                    stateAfter[0] = info.state;
                    // Leaving after the first call keeps the repeat request from being issued on
                    // each later update; the state stays DOWNLOADING and the file ends as one full
                    // copy.
                    dm.deleteObserver(this);
                }
            }
        });
        PlatformSystem.download(base + "game.zip", "abc123", again.getPath());
        awaitFile(new File(again, "abc123.resouse"));
        assertEquals(DownloadManager.STATE_DOWNLOADING, stateAfter[0]);
        // from a server that gives no length and ignores the range, over a part left before
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            // A length of 0 makes the server send chunked with no Content-Length, and it answers
            // 200 with the whole body whatever Range is asked for.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(data);
            ex.close();
        });
        plain.start();
        try {
            // Three stray bytes at the part name (the target without its extension, as with dl/big
            // below); the result must still equal data, so they are not kept in front of it.
            Files.write(new File(again, "def456").toPath(), new byte[]{1, 2, 3});
            PlatformSystem.download("http://127.0.0.1:" + plain.getAddress().getPort() + "/game.zip", "def456", again.getPath());
            awaitFile(new File(again, "def456.resouse"));
        } finally {
            plain.stop(0);
        }

        // downloadFile(url, path, key): the game's path under the cache folder, progress by key
        PlatformSystem.downloadFile(base + "game.zip", "dl/game.zip", "g1");
        await(new Callable<Boolean>() {
            public Boolean call() {
                // State "5" means finished and "2" paused; progress is a percentage.
                return progress("g1").get("state").getAsString().equals("5");
            }
        });
        assertEquals("100", progress("g1").get("progress").getAsString());
        assertArrayEquals(data, Files.readAllBytes(new File(C.Path.SDCARD_SELF_PATH + "dl/game.zip").toPath()));

        // pauseDownloadFile(key) after the first block, then cancelDownloadFile(key, path)
        DownloadManager.DownloadObserver pauser = new DownloadManager.DownloadObserver() {
            @Override
            public void updateDonloadInfo(DownloadInfo info) {
                if (info.state == DownloadManager.STATE_DOWNLOADING && info.path.endsWith("dl/big")) {
                    PlatformSystem.pauseDownloadFile("g2");
                }
            }
        };
        dm.addObserver(pauser);
        try {
            // The key comes first in this overload; the part file is "dl/big", the target path
            // without its extension.
            PlatformSystem.downloadFile("g2", base + "game.zip", "dl/big.zip", "", false);
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return progress("g2").get("state").getAsString().equals("2");
                }
            });
        } finally {
            // In finally, so a failed wait does not leave the pauser on the shared manager.
            dm.deleteObserver(pauser);
        }
        int paused = progress("g2").get("progress").getAsInt();
        assertTrue(paused > 0 && paused < 100);
        File part = new File(C.Path.SDCARD_SELF_PATH + "dl/big");
        assertTrue(part.length() > 0 && part.length() < data.length);

        // Cancel deletes the part file and drops the key, so its progress reads "".
        PlatformSystem.cancelDownloadFile("g2", "dl/big.zip");
        assertFalse(part.exists());
        assertEquals("", PlatformSystem.getDownloadProcess("g2"));
    }

    /**
     * Waits only for the final name to exist, then demands the full content, so a file that
     * appeared early would fail here.
     */
    private void awaitFile(File file) throws Exception {
        await(file::exists);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }

    private static JsonObject progress(String key) {
        String json = PlatformSystem.getDownloadProcess(key);
        // An unknown key gives "", which is turned into an empty state so get("state") still works
        // while waiting.
        return new Gson().fromJson(json.isEmpty() ? "{\"state\":\"\"}" : json, JsonObject.class);
    }
}
