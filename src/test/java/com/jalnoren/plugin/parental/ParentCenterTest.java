package com.jalnoren.plugin.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.parentcenter.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.PluginParentCenter;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.sinyee.jalnoren.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    @Test
    public void parentCentreOpensAndFollowsTheApp() {
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        PluginParentCenter parentCenter = (PluginParentCenter) PluginManager.get().plugins.get("ParentCenter");
        assertSame(main.get(), parentCenter.resumedActivity);

        ParentCenterPao.showParentCenter("1");
        Intent shown = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ParentCenterActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("1", ParentCenterPao.showUpdateBabyInfoDialog());
        assertEquals(ParentCenterActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        ActivityController<ParentCenterActivity> screen = Robolectric.buildActivity(ParentCenterActivity.class, shown).setup();
        assertFalse(screen.get().isFinishing());
        screen.pause().stop().destroy();

        main.pause();
        assertNull(parentCenter.resumedActivity);
        // App passes false when it goes to the background and true when it comes back
        main.stop();
        assertEquals(Boolean.FALSE, parentCenter.broughtToBackground);
        main.restart();
        assertEquals(Boolean.TRUE, parentCenter.broughtToBackground);
        main.pause().stop().destroy();
    }
}
