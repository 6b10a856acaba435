/*
 * Screen calls VideoPresenter makes: list display, selection, status messages, local or online
 * playback, the end of a group and the mobile-data dialog.
 */
package com.jalnoren.plugin.videool.view;

/**
 * The video list screen, as VideoPresenter drives it.
 */
public interface VideoPlayView {
    void showVideoList();

    void selectVideo(int index);

    void showLoading();

    void showNoVideo();

    void showLoadError();

    void playLocal(String path);

    void showTrafficTip();

    void playOnline(String url);

    void onGroupEnd();

    void showNoNetwork();

    void showTrafficDialog();
}
