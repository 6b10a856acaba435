/*
 * Ad contract: availability and showing are keyed by type, while allow and reject reports are
 * keyed by ad id.
 */
package com.jalnoren.plugins.interfaces;

public interface IYoMob {
    boolean yomobCouldShowAd(String type);

    void yomobReportAdAllow(String adsId);

    void yomobReportAdRejected(String adsId);

    void yomobShowAd(String ads);
}
