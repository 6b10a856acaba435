/*
 * Robolectric shadow that answers RxJava's Android API-version lookup with the sandbox's
 * Build.VERSION.SDK_INT, so the lookup never loads Build outside the sandbox.
 */
package com.jalnoren.plugin.magicview;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 (observeOn, as PluginMagicView subscribes to the bus) asks the JVM's own class loader
 * for android.os.Build, whose natives only Robolectric's sandbox has; it gets the sandbox's.
 * Registered for every test in robolectric.properties.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
