/*
 * Unpacks every entry of a zip file into a folder, creating folders as entries need them and
 * copying each file body with BBFileUtil.copy. It returns true once all entries are written and
 * false on any IOException. The zip file is closed in every case.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip archives.
 */
public class ZipUtil {

    /**
     * Unpacks the archive into the folder; false when the archive is missing or broken.
     */
    public static boolean unzip(String zipPath, String destDir) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            File dest = new File(destDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can come without a directory entry before it, so the file's parent
                // folders are made here.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                // FileOutputStream truncates, so an existing file with the entry's name is
                // overwritten.
                FileOutputStream fos = new FileOutputStream(out);
                // Both streams are closed for each entry even when the copy throws. A failing
                // entry then leaves nothing open while its IOException goes to the outer catch.
                try {
                    BBFileUtil.copy(in, fos);
                } finally {
                    IOUtil.close(in);
                    IOUtil.close(fos);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.close(zip);
        }
    }
}
