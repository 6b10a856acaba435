/*
 * Checks PlatformSystem's YouTube helpers through the intents Main starts. With no YouTube package
 * registered, the channel link goes out as a plain ACTION_VIEW with no target package, so any
 * browser may handle it. After the package is registered with the shadow package manager,
 * isYouTubeInstalled turns true and the playlist intent names that package.
 */
package com.jalnoren.plugin.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    @Test
    public void playlistAndChannelOpenInTheYouTubeAppWhenInstalledElseInTheBrowser() {
        // Main must exist because the started intents are read from its shadow.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        ShadowActivity main = shadowOf(controller.get());

        assertFalse(PlatformSystem.isYouTubeInstalled());
        PlatformSystem.jumpYouTubeChannel();
        Intent channel = main.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertTrue(channel.getDataString().startsWith("https://www.youtube.com/channel/"));
        assertNull(channel.getPackage());

        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        // Registering a PackageInfo with the shadow package manager is enough for
        // isYouTubeInstalled to see the app.
        shadowOf(App.get().getPackageManager()).installPackage(youTube);
        assertTrue(PlatformSystem.isYouTubeInstalled());
        PlatformSystem.playYouTuBeList("PL1 2");
        Intent list = main.getNextStartedActivity();
        // The playlist id goes into the query with its space percent-encoded as %20.
        assertEquals("https://www.youtube.com/playlist?list=PL1%202", list.getDataString());
        assertEquals("com.google.android.youtube", list.getPackage());
        // There is no tearDown here, so the activity is destroyed at the end of the test.
        controller.pause().stop().destroy();
    }
}
