/*
 * Looks up an entry by path across a list of zip files, searching from the last file to the first
 * so that later files override earlier ones. Each lookup opens and closes the zip files it needs,
 * so no handles are kept between calls. A found entry is read fully into memory.
 */
package com.jalnoren.android.vending.expansion.zipfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads entries from a set of zip files; a later file overrides an earlier one.
 */
public class ZipResourceFile {

    private final List<File> zipFiles;

    ZipResourceFile(List<File> zipFiles) {
        // The list is kept as given, and its order decides which file overrides which.
        this.zipFiles = zipFiles;
    }

    /**
     * The whole entry in memory (so available() is its size), null when no file holds it.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        // Backward order makes the last file that holds the entry win.
        for (int i = zipFiles.size() - 1; i >= 0; i--) {
            ZipFile zip = new ZipFile(zipFiles.get(i));
            try {
                ZipEntry entry = zip.getEntry(assetPath);
                // The finally block still closes this zip before the loop moves to the next file.
                if (entry == null) continue;
                InputStream in = zip.getInputStream(entry);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                // The whole entry is buffered, so large entries cost as much memory as their size.
                return new ByteArrayInputStream(out.toByteArray());
            } finally {
                zip.close();
            }
        }
        // Null, not an exception, when no file holds the path.
        return null;
    }
}
