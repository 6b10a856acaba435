/*
 * Stand-in for the Vungle publisher SDK (an ad service, not rebuilt). init registers the app's
 * placements (failing without an app id); loadAd loads a plain ad for a registered placement on
 * the main thread and reports its availability to the listeners; playAd shows it as a full-screen
 * view, which a tap closes.
 */
package com.vungle.publisher;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.stub.AdScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    private final Set<String> placements = new HashSet<>();
    private final Set<String> playable = new HashSet<>();

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener initListener) {
        placements.clear();
        playable.clear();
        if (TextUtils.isEmpty(appId)) {
            initListener.onFailure(new IllegalArgumentException("no app id"));
            return;
        }
        placements.addAll(Arrays.asList(placementIds));
        initListener.onSuccess();
    }

    public void addEventListeners(VungleAdEventListener... eventListeners) {
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void loadAd(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean available = placements.contains(placementId);
                if (available) {
                    playable.add(placementId);
                }
                for (VungleAdEventListener listener : listeners) {
                    listener.onAdAvailabilityUpdate(placementId, available);
                }
            }
        });
    }

    public boolean isAdPlayable(String placementId) {
        return playable.contains(placementId);
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    /**
     * The config argument is ignored here, where the Vungle SDK reads its play options from it.
     */
    public void playAd(final String placementId, AdConfig config) {
        if (!playable.remove(placementId)) {
            for (VungleAdEventListener listener : listeners) {
                listener.onUnableToPlayAd(placementId, "no ad loaded");
            }
            return;
        }
        for (VungleAdEventListener listener : listeners) {
            listener.onAdStart(placementId);
        }
        AdScreen.show(App.get().getCurAct(), "AD Vungle " + placementId, Color.rgb(123, 31, 162), new Runnable() {
            @Override
            public void run() {
                for (VungleAdEventListener listener : listeners) {
                    // Every close counts as a full view with no call-to-action click here,
                    // whatever the viewer did, where the Vungle SDK reports what actually
                    // happened.
                    listener.onAdEnd(placementId, true, false);
                }
            }
        });
    }
}
