/*
 * Line-based helpers for files in the app's private files directory. getFile returns a named file
 * there and creates it when absent, appendLine writes one CRLF-terminated line, readValidLines
 * reads all lines back through CrashLogValidator, and clearFile truncates the file. Checked I/O
 * errors are rethrown unchecked through sneakyThrow, so callers see them without a throws clause.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

class FileHelper {

    public static File getFile(Context context, String name) {
        try {
            File filesDir = context.getFilesDir();
            File file = new File(filesDir, name);
            if (!file.exists()) {
                // The result of createNewFile is not checked, and an existing file is returned as
                // it is, with its contents.
                file.createNewFile();
            }
            return file;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns false and leaves the file untouched when the file is null or the text is null or
     * empty. With append false, the file is replaced by this single line.
     */
    public static boolean appendLine(File file, String text, boolean append) {
        try {
            boolean done;
            if (file == null || text == null || "".equals(text)) {
                done = false;
            }
            else {
                FileWriter writer = new FileWriter(file, append);
                // readLine in readValidLines strips the "\r\n", so each text comes back as exactly
                // one line unless the text itself contains a line break.
                writer.write(text + "\r\n");
                writer.flush();
                writer.close();
                done = true;
            }
            return done;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns an empty list for a null or empty file and every line when all of them pass. It
     * returns null, and empties the file, as soon as any line fails, so callers must treat null
     * apart from an empty list.
     */
    public static ArrayList<String> readValidLines(File file) {
        try {
            ArrayList<String> lines = new ArrayList<>();
            if (file != null) {
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(file));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (new CrashLogValidator().isValid(line)) {
                        lines.add(line);
                    }
                    else {
                        // An invalid line discards the whole file
                        lines.clear();
                        lines = null;
                        FileHelper.clearFile(file);
                        break;
                    }
                }
                reader.close();
            }
            return lines;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void clearFile(File file) {
        try {
            if (file != null) {
                FileWriter writer = new FileWriter(file);
                writer.write("");
                writer.flush();
                writer.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
