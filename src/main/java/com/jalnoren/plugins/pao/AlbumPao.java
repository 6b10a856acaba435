/*
 * Opens the album and saves an image at a path through the plugin registered as "Album". Each call
 * looks the plugin up again and does nothing when it is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAlbum;

public class AlbumPao extends BasePao {

    private static final String NAME = "Album";

    public static void openAlbum() {
        IAlbum plugin = (IAlbum) getPlugin(NAME);
        if (plugin == null) return;
        plugin.openAlbum();
    }

    public static void saveImageToAlbum(String path) {
        IAlbum plugin = (IAlbum) getPlugin(NAME);
        if (plugin == null) return;
        plugin.saveImageToAlbum(path);
    }
}
