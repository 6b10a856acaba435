/*
 * Contract of a plugin with one argument-free call that shows a pause scene.
 */
package com.jalnoren.plugins.interfaces;

public interface IScenePause {
    void showPauseScene();
}
