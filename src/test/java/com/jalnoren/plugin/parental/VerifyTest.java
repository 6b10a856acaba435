/*
 * Tests of the QuestionView verification screen. openQuestion asks PlatformSystem for the verify
 * screen, takes the activity started for a result and builds QuestionView from its intent. pick
 * clicks the first enabled answer that is right or wrong, as asked. The ad tests serve a backend
 * stub from a temporary folder, with a self-ad for slot 9 whose zip holds the question's pictures.
 * close destroys both activities and stops the stub.
 */
package com.jalnoren.plugin.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalnoren.TestSupport;
import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.verify.VerifyResources;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.view.QuestionView;
import com.jalnoren.stub.BackendStub;
import com.sinyee.jalnoren.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendStub stub;
    private ActivityController<Main> main;
    private ActivityController<QuestionView> verify;

    @Before
    public void startMain() {
        // the sounds of the question screen play
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private void openQuestion() {
        // Reuses Main when openAdQuestion has already built it.
        if (main == null) main = Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.showVerify(C.VerifyKind.TITLE_DEFAULT, C.VerifyPlace.REST);
        ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(C.RequestCode.GAME_VERIFY, request.requestCode);
        verify = Robolectric.buildActivity(QuestionView.class, request.intent).setup();
    }

    @After
    public void close() {
        verify.pause().stop().destroy();
        main.pause().stop().destroy();
        TestSupport.stop(stub);
    }

    private void pick(boolean right) {
        // Answers are tried in answerIds order; a disabled answer is skipped, so a second
        // pick(true) clicks the other right answer; if none matches, nothing is clicked.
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
        openQuestion();
        // every question of the bank has two right answers
        pick(true);
        assertFalse(verify.get().isFinishing());
        pick(true);
        assertTrue(verify.get().isFinishing());
        assertEquals(C.ResultCode.Verify.SUCCESS, shadowOf(verify.get()).getResultCode());
    }

    @Test
    public void fourWrongRoundsCloseWithoutSuccess() {
        openQuestion();
        // Three wrong rounds keep the screen open; the fourth closes it with FAIL.
        for (int round = 1; round < 4; round++) {
            pick(false);
            assertFalse(verify.get().isFinishing());
        }
        pick(false);
        assertTrue(verify.get().isFinishing());
        assertEquals(C.ResultCode.Verify.FAIL, shadowOf(verify.get()).getResultCode());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theAdOfTheVerifySlotAsksItsOwnQuestionAndReportsItsExposure() throws Exception {
        // the backend's ad list, with an ad of slot 9: a zip of its question's pictures and its bank
        File dir = tmp.newFolder();
        stub = TestSupport.serveBackend(dir);
        // The picture names match the qbank entry below: question q, right answers r1 and r2,
        // wrong answers w1 and w2.
        pictures(new File(dir, "res/verify/q1.zip"), "q", "r1", "r2", "w1", "w2");
        TestSupport.selfAd(dir, "9", "verify/q1.zip", "\"id\":\"301\",\"ident\":\"v\",\"exposureUrl\":\"" + stub.url()
                + "ad/seen\",\"qbank\":[{\"qNameImage\":\"q\",\"qRImage\":\"r1,r2\",\"qWImage\":\"w1,w2\"}]");
        openAdQuestion();
        // Waits until the stub has received a request to "ad/seen", the path of the ad's
        // exposureUrl.
        TestSupport.await(() -> stub.requests().stream().anyMatch(r -> "ad/seen".equals(r.path)));
        pick(true);
        pick(true);
        assertEquals(C.ResultCode.Verify.SUCCESS, shadowOf(verify.get()).getResultCode());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void anAdWithoutAQuestionBankAsksFromTheDefaultBank() throws Exception {
        File dir = tmp.newFolder();
        stub = TestSupport.serveBackend(dir);
        // The zip holds only the question picture, and the ad has no qbank, so the answers come
        // from the default bank.
        pictures(new File(dir, "res/verify/q2.zip"), "q");
        TestSupport.selfAd(dir, "9", "verify/q2.zip", "\"id\":\"302\",\"ident\":\"w\"");
        openAdQuestion();
        pick(true);
        pick(true);
        assertEquals(C.ResultCode.Verify.SUCCESS, shadowOf(verify.get()).getResultCode());
    }

    /** The verify screen once the ad of slot 9 has come. */
    private void openAdQuestion() throws Exception {
        main = Robolectric.buildActivity(Main.class).setup();
        // Waits until slot 9 has ad data, so the question screen opens with the ad's question.
        TestSupport.await(() -> !PlatformSystem.getADData("9").isEmpty());
        openQuestion();
    }

    /** A zip of pictures with these names. */
    private void pictures(File zip, String... names) throws Exception {
        zip.getParentFile().mkdirs();
        // One PNG from the test resources is reused for every entry.
        byte[] png = Files.readAllBytes(Paths.get(getClass().getResource("/selfads/res/img/b.png").toURI()));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name + ".png"));
                out.write(png);
            }
        }
    }
}
