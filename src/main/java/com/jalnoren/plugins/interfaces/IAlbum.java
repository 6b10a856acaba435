/*
 * Album plugin calls: open the album, or save the image at a path into it.
 */
package com.jalnoren.plugins.interfaces;

public interface IAlbum {
    void openAlbum();

    void saveImageToAlbum(String path);
}
