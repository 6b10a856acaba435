/*
 * Camera control is routed to the plugin registered as "Camera". When the plugin is absent,
 * queries answer false and the position is -1, so the game sees no camera; commands do nothing.
 * Positions are ints passed through unchanged, and their meaning is set by the plugin.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ICamera;

public class CameraPao extends BasePao {

    private static final String NAME = "Camera";

    /**
     * False without the plugin, so the game treats the device as having no camera.
     */
    public static boolean hasCamera() {
        ICamera plugin = (ICamera) getPlugin(NAME);
        return plugin != null && plugin.hasCamera();
    }

    public static boolean canSwitchCamera() {
        ICamera plugin = (ICamera) getPlugin(NAME);
        return plugin != null && plugin.canSwitchCamera();
    }

    /**
     * The position is passed through as given; nothing here checks it against canSwitchCamera.
     */
    public static void switchCamera(int position) {
        ICamera plugin = (ICamera) getPlugin(NAME);
        if (plugin == null) return;
        plugin.switchCamera(position);
    }

    /**
     * -1 without the plugin: no camera is in use.
     */
    public static int getCamarePosition() {
        ICamera plugin = (ICamera) getPlugin(NAME);
        if (plugin == null) return -1;
        return plugin.getCamarePosition();
    }

    public static boolean isCameraOpen() {
        ICamera plugin = (ICamera) getPlugin(NAME);
        return plugin != null && plugin.isCameraOpen();
    }

    /**
     * Without the plugin nothing opens, and isCameraOpen keeps answering false.
     */
    public static void openCamera(int position) {
        ICamera plugin = (ICamera) getPlugin(NAME);
        if (plugin == null) return;
        plugin.openCamera(position);
    }

    public static void closeCamera() {
        ICamera plugin = (ICamera) getPlugin(NAME);
        if (plugin == null) return;
        plugin.closeCamera();
    }

    public static void photograph() {
        ICamera plugin = (ICamera) getPlugin(NAME);
        if (plugin == null) return;
        plugin.photograph();
    }
}
