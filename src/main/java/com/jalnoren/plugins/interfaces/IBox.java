/*
 * Local app box calls: whether it is open, opening it, and reading its enjoy list and channel data
 * as strings.
 */
package com.jalnoren.plugins.interfaces;

import java.util.List;

/**
 * The local app box, as BoxPao calls it.
 */
public interface IBox {
    boolean isOpenLocalBox();

    void openLocalBox();

    List<String> getEnjoyData();

    String getBoxChannelData();
}
