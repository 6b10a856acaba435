/*
 * Reads tester flags from a Properties file in the public folder. Each getter rereads and parses
 * the file, so a change applies at the next call. A missing file gives the defaults.
 */
package com.jalnoren.utils;

import com.jalnoren.app.C;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Tester settings from the file "debug.conf" in the public folder on the SD card, for example
 * "debug=true" and "test_equipment=2".
 */
public class DebugUtil {

    private static Properties readConfig() {
        Properties properties = new Properties();
        File file = new File(C.Path.PUBLIC_PATH + "debug.conf");
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(in);
            }
        }
        return properties;
    }

    public static boolean getDebugConfig() {
        // parseBoolean is true only for "true", in any letter case; "1" or "yes" gives false.
        return Boolean.parseBoolean(readConfig().getProperty("debug", "false"));
    }

    /**
     * The test device's level, or 0 on a user's device.
     */
    public static int getTestEquipmentLevel() {
        try {
            // trim allows spaces around the number. A value such as "two" also gives 0.
            return Integer.parseInt(readConfig().getProperty("test_equipment", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
