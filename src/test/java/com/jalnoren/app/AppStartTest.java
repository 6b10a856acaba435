/*
 * Boots the app as the launcher would and checks the state App sets up: the channel from
 * meta-data, screen size and units for a 1920x1080 landscape mdpi screen, the monthly traffic
 * counter in preferences, and the AudioFocus plugin. It then recomputes the game configuration and
 * finds App's splash ImageView in the decor tree. The view tree is printed and the window is drawn
 * into target/launch.png. Native graphics mode lets the decor really draw into the bitmap. Last,
 * it checks that removeSplashView takes the splash away once the main looper has run.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Starts the app as a phone would (the Application from the manifest, then the launcher activity),
 * prints what it shows and writes target/launch.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppStartTest {

    @Test
    public void appStartsAndShowsTheLauncherActivityUnderItsSplash() throws Exception {
        App app = App.get();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the launch intent rather than named, so the test follows
        // whatever activity the manifest declares for launch.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();

        // App.onCreate: meta-data, screen sizes and units, traffic counter, plugins
        assertEquals("A001", app.channel);
        // The mdpi qualifier gives density 1, so dp and pixels agree: 1920dp wide gives 1920
        // pixels, and the normal unit is 1.
        assertEquals("1920*1080", app.screenResolution);
        assertEquals(1920, app.screenWidth);
        assertEquals(1080, app.screenHight);
        assertEquals(1f, app.normalUnit, 0.001f);
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. March gives the month part "3", with no zero
        // padding.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), SpUtil.getString("LAST_YM", ""));
        assertEquals("0", SpUtil.getString("THIS_MONTH_TRAFFIC", ""));
        assertTrue(PluginManager.get().checkPluginIsExist("AudioFocus"));
        // the game's 1920*1080 in landscape, of the screen's own ratio, fills the screen
        ReflectionHelpers.setStaticField(App.class, "phoneConf", null);
        assertEquals(1920, App.getGameConf().getWidth());
        assertEquals(1080, App.getGameConf().getHeight());

        // the launcher activity is the main activity, with App's splash overlay on top
        assertEquals(activity, app.mainActivity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ImageView splash = findSplash(decor);
        assertNotNull(splash);

        System.out.println("activity: " + activity.getClass().getName());
        print(decor, "");
        File png = new File("target/launch.png");
        // The bitmap takes the decor's laid-out size, which setup() has already measured, so width
        // and height are those of the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: " + png.getAbsolutePath());

        app.removeSplashView();
        // Idling the main looper runs any removal posted by removeSplashView before the splash is
        // searched for again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, findSplash(decor));
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search for the first ImageView scaled with CENTER_CROP. It returns null when
     * none is found, which the final assertion relies on.
     */
    private static ImageView findSplash(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // the splash crops its picture; the magic view's buttons over the game do not
            if (child instanceof ImageView && ((ImageView) child).getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                return (ImageView) child;
            }
            if (child instanceof ViewGroup) {
                ImageView found = findSplash((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Prints one line per view, with each depth indented by two more spaces, giving the class, the
     * size, any TextView text and a "(not shown)" marker. For example, a child of the decor prints
     * as "  FrameLayout 1920x1080".
     */
    private static void print(View view, String indent) {
        String text = (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view.isShown() ? "" : " (not shown)");
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
