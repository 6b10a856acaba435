/*
 * A single argument-free call that shows the rest screen.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The rest plugin, as RestPao calls it.
 */
public interface IRest {
    void showRest();
}
