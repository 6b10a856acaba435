package com.jalnoren.plugin.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalnoren.app.C;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugin.verify.VerifyResources;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.view.QuestionView;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    private ActivityController<Main> main;
    private ActivityController<QuestionView> verify;

    @Before
    public void openQuestion() {
        // the sounds of the question screen play
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        main = Robolectric.buildActivity(Main.class).setup();
        VerifyPao.showVerify(C.VerifyKind.TITLE_DEFAULT, C.RequestCode.GAME_VERIFY, C.VerifyPlace.REST);
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(C.RequestCode.GAME_VERIFY, request.requestCode);
        verify = Robolectric.buildActivity(QuestionView.class, request.intent).setup();
    }

    @After
    public void close() {
        verify.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    private void pick(boolean right) {
        for (int id : VerifyResources.answerIds) {
            View answer = verify.get().findViewById(id);
            if (answer.isEnabled() && ((Answer) answer.getTag()).isRight() == right) {
                answer.performClick();
                return;
            }
        }
    }

    @Test
    public void rightAnswersReturnSuccessToTheRequestCode() {
        // every question of the bank has two right answers
        pick(true);
        assertFalse(verify.get().isFinishing());
        pick(true);
        assertTrue(verify.get().isFinishing());
        assertEquals(C.ResultCode.Verify.SUCCESS, shadowOf(verify.get()).getResultCode());
    }

    @Test
    public void fourWrongRoundsCloseWithoutSuccess() {
        for (int round = 1; round < 4; round++) {
            pick(false);
            assertFalse(verify.get().isFinishing());
        }
        pick(false);
        assertTrue(verify.get().isFinishing());
        assertEquals(C.ResultCode.Verify.FAIL, shadowOf(verify.get()).getResultCode());
    }
}
