/*
 * Checks the paths that hand downloads to android.app.DownloadManager, using Robolectric's shadow
 * of it. Requests are only recorded, never fetched, so the test sets each request's status by hand
 * and sends the completion broadcast itself. Main is set up first because the install after a
 * completed download is started for a result from it, and the completion receiver is registered at
 * start. Broadcasts and toasts run on the main looper, so it is idled before each check.
 */
package com.jalnoren.utils.downloadutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.ApkDownloadManager;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * System downloads (PlatformSystem.downloadApp, MarketUtil's direct downloads) go to
 * android.app.DownloadManager, and the completion receiver registered at start reacts.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemDownloadsTest {

    @Test
    public void downloadsAreQueuedAndACompletedOneIsInstalled() throws Exception {
        App app = App.get();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        ShadowDownloadManager dm = shadowOf((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

        // downloadApp(url, name): a request for the url into the APK folder, titled by the name
        String url = "http://127.0.0.1:1/res/puzzle.apk";
        PlatformSystem.downloadApp(url, "com.sinyee.puzzle");
        long id = requestId(dm, url);
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(id));
        assertEquals(Uri.fromFile(new File(C.Path.APK_PATH, "com.sinyee.puzzle.apk")), request.getDestination());
        assertEquals("com.sinyee.puzzle", request.getTitle());

        // the same app again while it loads: no second request, a toast instead
        request.setStatus(android.app.DownloadManager.STATUS_RUNNING);
        int count = dm.getRequestCount();
        PlatformSystem.downloadApp(url, "com.sinyee.puzzle");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, dm.getRequestCount());
        assertEquals("^_^ Downloading", ShadowToast.getTextOfLatestToast());

        // a direct download: once the system reports it complete, the APK is installed
        final SystemDownloadInfo[] completed = new SystemDownloadInfo[1];
        String appUrl = "http://127.0.0.1:1/res/paint.apk";
        SystemDownloadListener listener = new SystemDownloadListener() {
            public void startDownload(SystemDownloadInfo info) {
            }

            public void downloadComplete(SystemDownloadInfo info) {
                completed[0] = info;
            }

            public void continueDownload(SystemDownloadInfo info) {
            }
        };
        // The listener gets downloadComplete with the key (here the package) once the completion
        // is handled.
        ApkDownloadManager.get().download(appUrl, "com.sinyee.paint", "Paint", "2|通龄|105", listener);
        long appId = requestId(dm, appUrl);
        shadowOf(dm.getRequest(appId)).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(C.Path.APK_PATH, "com.sinyee.paint.apk");
        apk.getParentFile().mkdirs();
        // The shadow writes no file, so the APK is put where the request points before completion
        // is reported.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, appId));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(completed[0]);
        assertEquals("com.sinyee.paint", completed[0].getKey());
        // The install follows completion: the installer intent carries APK_INSTALL and the file's
        // file: URI.
        ShadowActivity.IntentForResult installer = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(C.RequestCode.APK_INSTALL, installer.requestCode);
        assertEquals(Uri.fromFile(apk), installer.intent.getData());

        // the APK deleted since: asked for again, it is downloaded again; that one fails, and its
        // completion broadcast reports nothing
        apk.delete();
        completed[0] = null;
        // The test expects the shadow to give the next request an id equal to the current request
        // count.
        long againId = dm.getRequestCount();
        ApkDownloadManager.get().download(appUrl, "com.sinyee.paint", "Paint", "2|通龄|105", listener);
        assertEquals(Uri.parse(appUrl), shadowOf(dm.getRequest(againId)).getUri());
        // A failed status makes the completion broadcast call no listener, so completed stays
        // null.
        shadowOf(dm.getRequest(againId)).setStatus(android.app.DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, againId));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(completed[0]);

        main.pause().stop().destroy();
    }

    /**
     * Scans ids 0 through the request count inclusive, returns the first whose URI equals the url,
     * and fails the test with the url when none does.
     */
    private static long requestId(ShadowDownloadManager dm, String url) {
        for (long id = 0; id <= dm.getRequestCount(); id++) {
            android.app.DownloadManager.Request request = dm.getRequest(id);
            if (request != null && Uri.parse(url).equals(shadowOf(request).getUri())) {
                return id;
            }
        }
        throw new AssertionError("no request for " + url);
    }
}
