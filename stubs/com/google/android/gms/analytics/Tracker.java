/*
 * Stand-in for the Google Analytics tracker (see GoogleAnalytics in this folder): it keeps the
 * screen name it is given and adds each hit it sends to its GoogleAnalytics' hits.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        kept.put("trackingId", trackingId);
        kept.put("screen", screenName);
        analytics.hits.add(kept);
    }
}
