/*
 * Joins PC_ICON_PATH, "/", the package name and ".png" into one icon path.
 */
package com.jalnoren.utils;

import com.jalnoren.app.C;

public class PathUtil {

    /**
     * The icon an app of the brand shows in the parent centre.
     */
    public static String getIconPath(String packageName) {
        return C.Path.PC_ICON_PATH + "/" + packageName + ".png";
    }
}
