/*
 * Single argument-free entry point for showing the exit dialog.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The exit dialog, as PluginShutdown serves it.
 */
public interface IShutdown {
    void showExitGameDialog();
}
