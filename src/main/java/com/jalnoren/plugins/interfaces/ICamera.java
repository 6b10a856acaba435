/*
 * Camera calls keyed by a position int, which switchCamera, openCamera and getCamarePosition all
 * share. photograph returns nothing.
 */
package com.jalnoren.plugins.interfaces;

public interface ICamera {
    boolean hasCamera();

    boolean canSwitchCamera();

    void switchCamera(int position);

    int getCamarePosition();

    boolean isCameraOpen();

    void openCamera(int position);

    void closeCamera();

    void photograph();
}
