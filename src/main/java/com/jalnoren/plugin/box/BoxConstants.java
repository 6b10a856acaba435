package com.jalnoren.plugin.box;

import com.jalnoren.app.C;

/**
 * 百宝箱常量
 */
public class BoxConstants {
    /** Apps that keep out of the enjoy list: the recommend app is no app to enjoy. */
    public static final String[] EXCLUDED_PACKAGES = {C.PackageName.RECOMMENDAPP};
}
