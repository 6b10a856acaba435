/*
 * Builds the file names of the main and patch expansion files from their version numbers and the
 * package name, and keeps only those that exist in the OBB folder. The files are handed, main
 * first, to ZipResourceFile, which searches from the end of the list, so a patch entry overrides a
 * main entry of the same name.
 */
package com.jalnoren.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the Play expansion files ("main.&lt;version&gt;.&lt;package&gt;.obb" and
 * "patch.&lt;version&gt;.&lt;package&gt;.obb") in the app's OBB folder.
 */
public class APKExpansionSupport {

    /**
     * The expansion files that exist, the main one first.
     */
    static List<File> getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
        List<File> files = new ArrayList<>();
        File obbDir = ctx.getObbDir();
        // With no OBB folder available, an empty list is returned rather than null.
        if (obbDir == null) return files;
        String pkg = ctx.getPackageName();
        File main = new File(obbDir, "main." + mainVersion + "." + pkg + ".obb");
        File patch = new File(obbDir, "patch." + patchVersion + "." + pkg + ".obb");
        // A version of 0 or less skips that file even if such a file exists.
        if (mainVersion > 0 && main.isFile()) files.add(main);
        if (patchVersion > 0 && patch.isFile()) files.add(patch);
        return files;
    }

    /**
     * The entries of both files, the patch's overriding the main one's.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException {
        // With no files found, the result still exists and every lookup on it returns null.
        return new ZipResourceFile(getAPKExpansionFiles(ctx, mainVersion, patchVersion));
    }
}
