/*
 * Robolectric shadow of DownloadManager.Request whose setDestinationInExternalPublicDir accepts
 * any folder name. It resolves the folder against C.Path.SD_PATH, creates it and passes it to the
 * parent shadow's setDestinationFromBase.
 */
package com.jalnoren.plugin.magicview;

import com.jalnoren.app.C;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * The app targets SDK 23, so it keeps the legacy external storage, where a download may go to
 * any folder of it. Robolectric's request allows only the standard folders, as for newer apps.
 * Registered for every test in robolectric.properties.
 */
@Implements(android.app.DownloadManager.Request.class)
public class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
    /**
     * The Request being shadowed, returned so that chained builder calls keep working.
     */
    @RealObject
    private android.app.DownloadManager.Request request;

    @Implementation
    @Override
    protected android.app.DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        // the storage root as the app took it at start (one per process on a device)
        File base = new File(C.Path.SD_PATH, dirType);
        // Creates the folder before the destination is set; the result is ignored, so a folder
        // that already exists is fine.
        base.mkdirs();
        setDestinationFromBase(base, subPath);
        return request;
    }
}
