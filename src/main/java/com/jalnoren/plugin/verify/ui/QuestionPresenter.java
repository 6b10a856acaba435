/*
 * Runs a picture quiz through a QuestionView: it picks a question, shows its image and a set of
 * answer images, and counts taps until every right image has been picked. Questions come from a
 * stored ad bank when ad data names a folder, and otherwise from a JSON bank mapped to bundled
 * images; international builds always get one fixed question. The answers list, correctCount and
 * pickedCount are shared between building a question and judging taps, so a question must be
 * loaded before onAnswerSelected runs. A wrong tap ends the round and loads a new question until
 * totalCount rounds are used up. Sounds and analytics events mark exposure, completion and
 * failure.
 */
package com.jalnoren.plugin.verify.ui;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.LocalADBean;
import com.jalnoren.bean.QBankBean;
import com.jalnoren.dl.BaseManager;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyResources;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.bean.QuestionBean;
import com.jalnoren.plugin.verify.bean.QuestionList;
import com.jalnoren.plugin.verify.manager.VerifyDataManager;
import com.jalnoren.plugin.verify.view.QuestionView;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description : 验证系统逻辑类
 */

public class QuestionPresenter {

    /**
     * International builds get one round, the fixed question, their own title and sound, no
     * analytics reports, and two answer positions barred from use as distractors.
     */
    private boolean isInternational;
    /**
     * Answers in the order handed to the view, after shuffling; onAnswerSelected reads this list
     * by position, so it must match what the view displays.
     */
    private List<Answer> answers;
    /**
     * Number of right answers in the current question; when pickedCount reaches it, the check is
     * complete.
     */
    private int correctCount;
    private int pickedCount; // 当前轮次答对的个数
    private int totalCount; // 一共多少轮
    private int roundIndex; // 当前第几轮
    private MediaPlayer player;
    private String source;
    private int type;
    private QuestionView view;
    /**
     * Position of the last question or ad-bank entry chosen; randomIndex avoids drawing it again
     * on the next pick.
     */
    private int questionIndex;
    private LocalADBean adBean;
    /**
     * True only when ad data parsed with a non-empty folder path, because every ad image path is
     * built under that folder; it is cleared when the ad bank cannot be used, which also switches
     * the reports to their no-ad events.
     */
    private boolean hasAd;
    /**
     * Raw question bank text, fetched once and then reused; it is still parsed again on every
     * question.
     */
    private String questionJson;

    public QuestionPresenter(int appType, String appSource,
                             QuestionView questionView) {
        this.source = appSource;
        this.type = appType;
        this.view = questionView;
        isInternational = ApkUtil.isInternationalApp();
        // One round for international builds and four otherwise; onWrongAnswer compares roundIndex
        // against this.
        totalCount = isInternational ? 1 : 4;
    }

    public void resumeTimer() {
        // Restarts the timer only when the hint state is active, the same condition under which
        // release stops it.
        if (TimerManager.get().isHintAct()) {
            TimerManager.get().startTime();
        }
    }

    public void release() {
        // Frees the tap-sound player and the shared effect sounds, then stops the timer; call this
        // when the screen goes away.
        if (player != null) {
            player.release();
        }
        SoundUtil.get().releaseEffect();

        if (TimerManager.get().isHintAct()) {
            TimerManager.get().stopTime();
        }
    }

    public void initialize() {
        // The title goes up first; loading ad data then loads the first question and sends the
        // exposure report.
        showTitle();
        loadAdData();
    }

    private void loadAdData() {
        // An empty result means no ad, so the default bank is used.
        String localADData = BBAdSystemPao.getADData("9");
        if (!TextUtils.isEmpty(localADData)) {
            Gson gson = new Gson();
            adBean = gson.fromJson(localADData, LocalADBean.class);
            if (!TextUtils.isEmpty(adBean.getFolderPath())) {
                hasAd = true;
            }
        }
        // Questions load before the exposure report so that a failed ad bank, which clears hasAd,
        // is reported as a no-ad exposure.
        loadQuestions();
        reportExposure();
    }

    public void showTitle() {
        // Types that match no branch show no title; the no-network sound is still tried and
        // returns early for types without one.
        if (type == C.VerifyKind.TITLE_PAY_BANNER) {
            // 轮播图标题
            showBannerTitle();
        } else if (type == C.VerifyKind.TITLE_PARENT) {
            view.showTitle(R.mipmap.title1);
        } else if (type == C.VerifyKind.TITLE_CENTER) {
            view.showTitle(R.mipmap.title2);
        } else if (isNowifiType()) {
            // 无网络情况下标题
            showThirdTitle();
        }
        playNowifiSound();
    }

    private void showThirdTitle() {
        if (isInternational) {
            view.showThirdTitle(R.mipmap.title3_google);
        } else {
            view.showThirdTitle(R.mipmap.title3);
        }
    }

    private void loadQuestions() {
        // Each new question starts with no right picks counted.
        pickedCount = 0;
        if (hasAd) {
            // 加载广告图片
            loadAdQuestions();
        } else {
            // 加载默认图片
            if (isInternational) {
                showFixedQuestion();
            } else {
                showRandomQuestion();
            }
        }
    }

    private void loadAdQuestions() {
        //兼容广告数据集合为null的情况
        if (adBean != null) {
            List<QBankBean> qBankBeanList = adBean.getQbank();
            if (qBankBeanList != null && qBankBeanList.size() > 0) {
                int size = qBankBeanList.size();
                // Uses the same questionIndex as the default bank, so a refresh avoids repeating
                // the previous entry.
                int index = randomIndex(size);
                questionIndex = index;
                QBankBean bankBean = qBankBeanList.get(index);
                try {
                    showAdQuestionImage(bankBean);
                    buildAdAnswers(bankBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    hasAd = false;
                    showRandomQuestion();
                }
            } else {
                // An ad without a bank asks from the default one, as a failed load does.
                hasAd = false;
                showRandomQuestion();
            }
        } else {
            showRandomQuestion();
        }
    }

    private void buildAdAnswers(QBankBean bankBean) {
        // Right names come first, then wrong names, each turned into folder/name.png; for example
        // qRImage "a,b" and qWImage "c,d,e,f" give six paths and correctCount 2. Ad answers are
        // not padded to six.
        List<String> answerPathList = new ArrayList<>();
        String qRImage = bankBean.getqRImage();
        String[] rightImageList = new String[0];
        if (!TextUtils.isEmpty(qRImage)) {
            rightImageList = qRImage.split(",");
        }
        correctCount = rightImageList.length;
        String qWImage = bankBean.getqWImage();
        String[] wrongImageList = new String[0];
        if (!TextUtils.isEmpty(qWImage)) {
            wrongImageList = qWImage.split(",");
        }

        String folderPath = adBean.getFolderPath() + "/";
        for (String rightImage : rightImageList) {
            answerPathList.add(folderPath + rightImage + ".png");
        }

        for (String wrongImage : wrongImageList) {
            answerPathList.add(folderPath + wrongImage + ".png");
        }

        if (answers == null) {
            answers = new ArrayList<>();
        } else {
            answers.clear();
        }
        for (int i = 0; i < answerPathList.size(); i++) {
            Answer answer;
            // The first correctCount paths are the right ones, so rightness is set before the
            // shuffle and moves with each answer.
            if (i < correctCount) {
                answer = new Answer(true);
            } else {
                answer = new Answer(false);
            }
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(answerPathList.get(i));
            answer.setBitmap(bitmap);
            answers.add(answer);
        }
        Collections.shuffle(answers);
        view.showAnswers(answers);
    }

    private void showAdQuestionImage(QBankBean bankBean) {
        // 题目的图片路径
        String adImagePath = adBean.getFolderPath() + "/" + bankBean.getqNameImage() + ".png";
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(adImagePath);
        view.showQuestionImage(bitmap);
    }

    /**
     * showFixedQuestion
     * 国际默认题目
     */
    private void showFixedQuestion() {
        //题库数据只加载一次
        if (TextUtils.isEmpty(questionJson)) {
            questionJson = VerifyDataManager.getInstance().getQuestionJson();
        }
        Gson questionGson = new Gson();
        QuestionList questionList = questionGson.fromJson(questionJson, QuestionList.class);
        List<QuestionBean> questionBeanList = questionList.getQbank();
        // Answers always come from the bank entry at position 10, while the question image is a
        // fixed bundled one, so the bank needs at least 11 entries.
        QuestionBean fixedQuestion = new QuestionBean();
        fixedQuestion.setqName(questionBeanList.get(10).getqName());
        fixedQuestion.setrImage(questionBeanList.get(10).getrImage());

        //显示国际版固定图片
        showGoogleDefaultImage();
        showAnswers(fixedQuestion);
    }

    /**
     * 显示国际版固定图片
     */
    private void showGoogleDefaultImage() {
        Bitmap bitmap = BitmapUtil.getBitmapFromResId(App.get(), R.mipmap.q11_google);
        view.showQuestionImage(bitmap);
    }

    private void showRandomQuestion() {
        QuestionBean question = loadRandomQuestion();
        // An empty bank gives null and leaves the view unchanged.
        if (question == null) {
            return;
        }
        showQuestionImage(question);
        showAnswers(question);
    }

    private void showQuestionImage(QuestionBean question) {
        String qName = question.getqName();
        // Drops the first character and parses the rest as a 1-based number; a name like "a12"
        // gives 12 and shows questionImages[11].
        String path = qName.substring(1, qName.length());
        int index = Integer.parseInt(path);
        Bitmap bitmap = BitmapUtil.getBitmapFromResId(App.get(), VerifyResources.questionImages[index - 1]);
        view.showQuestionImage(bitmap);
    }

    private void showAnswers(QuestionBean question) {
        String rImage = question.getrImage();
        List<Answer> correctAnswers = buildAnswers(rImage);
        view.showAnswers(correctAnswers);
    }

    /**
     * Each right name is parsed the same way into a 0-based answerImages index; for example
     * "r3,r5" gives indices 2 and 4, correctCount 2, and then four distractors fill the list up to
     * six.
     */
    private List<Answer> buildAnswers(String rImage) {
        String[] rightImageNames = rImage.split(",");
        if (answers == null) {
            answers = new ArrayList<>();
        } else {
            answers.clear();
        }
        for (String rName : rightImageNames) {
            String index = rName.substring(1, rName.length());
            int correctImageIndex = Integer.parseInt(index) - 1; // 图片编号从1开始，数组下标从0开始，所以要-1
            Answer answer = new Answer(true);
            answer.setIndex(correctImageIndex);
            answer.setBitmap(BitmapUtil.getBitmapFromResId(App.get(), VerifyResources.answerImages[correctImageIndex]));
            answers.add(answer);
        }
        // Set before padding, so distractors never count toward completion.
        correctCount = answers.size(); // 如果一个题目有三个答案的话，就要选中对了3次才进入下一个题目
        if (answers.size() < 6) {
            answers = padAnswers(answers);
        }
        return answers;
    }

    private List<Answer> padAnswers(List<Answer> answers) {
        // Adds 6 - size distractors in place, then shuffles, so right answers do not stay at the
        // front.
        int distinctCount = 6 - answers.size();
        for (int i = 0; i < distinctCount; i++) {
            Answer distinct = randomDistractor(answers);
            answers.add(distinct);
        }
        Collections.shuffle(answers);
        return answers;
    }

    private Answer randomDistractor(List<Answer> answers) {
        // Draws at random until the index is neither excluded nor already in the list; the loop
        // only ends if enough answer images lie outside both.
        Random random = new Random();
        int index = random.nextInt(VerifyResources.answerImages.length);
        while (true) {
            if (isExcluded(index) || containsIndex(answers, index)) {
                index = new Random().nextInt(VerifyResources.answerImages.length);
            } else {
                break;
            }
        }
        Answer distractor = new Answer(false);
        distractor.setBitmap(BitmapUtil.getBitmapFromResId(App.get(), VerifyResources.answerImages[index]));
        distractor.setIndex(index);
        return distractor;
    }

    /**
     * 国际版需要去掉两个答案
     */
    private boolean isExcluded(int index) {
        // Only international builds exclude answer positions 25 and 26 from distractors.
        return isInternational && (index == 25 || index == 26);
    }

    /**
     * 当前答案集合是否已包含
     */
    private boolean containsIndex(List<Answer> answers, int index) {
        // Matches on the stored image index; right answers get theirs in buildAnswers, so a
        // distractor never repeats a right image.
        for (int i = 0; i < answers.size(); i++) {
            int checkIndex = answers.get(i).getIndex();
            if (checkIndex == index) {
                return true;
            }
        }
        return false;
    }

    private QuestionBean loadRandomQuestion() {
        //题库数据只加载一次
        if (TextUtils.isEmpty(questionJson)) {
            questionJson = VerifyDataManager.getInstance().getQuestionJson();
        }
        Gson questionGson = new Gson();
        QuestionList questionList = questionGson.fromJson(questionJson, QuestionList.class);
        List<QuestionBean> qBankBeanList = questionList.getQbank();
        int size = qBankBeanList.size();
        if (size > 0) {
            return pickQuestion(qBankBeanList);
        }
        return null;
    }

    private QuestionBean pickQuestion(List<QuestionBean> qBankBeanList) {
        QuestionBean questionBean = new QuestionBean();
        // The index is drawn over the number of bundled question images, not the bank size; if the
        // bank has no entry at that position, the returned bean has no name or answers set.
        questionIndex = randomIndex(VerifyResources.questionImages.length);
        if (qBankBeanList.size() > 0 && qBankBeanList.size() > questionIndex) {
            questionBean.setqName(qBankBeanList.get(questionIndex).getqName());
            questionBean.setrImage(qBankBeanList.get(questionIndex).getrImage());
        }
        return questionBean;
    }

    private int randomIndex(int length) {
        // 只有一个可选项时无法避开上一题
        if (length == 1) {
            return 0;
        }
        // Draws again until the index differs from the last one; for example, with length 4 and
        // questionIndex 2, a draw of 2 is replaced until 0, 1 or 3 comes up.
        Random random = new Random();
        int index = random.nextInt(length);
        while (questionIndex == index) {
            index = new Random().nextInt(length);
        }
        return index;
    }

    public void refresh() {
        // A manual refresh loads a new question in the same round; roundIndex is unchanged and no
        // report is sent.
        playRefreshSound();
        loadQuestions();
        view.refresh();
    }

    public void onAnswerSelected(int selectedImageId) {
        int selectedIndex = 0;
        // Maps the tapped view id to its position; an id that is not found leaves position 0, and
        // if an id appears twice the last match wins.
        for (int i = 0; i < VerifyResources.answerIds.length; i++) {
            if (selectedImageId == VerifyResources.answerIds[i]) {
                selectedIndex = i;
            }
        }
        // The position indexes answers, so answerIds must be in the same order the view used to
        // lay out answers.
        if (answers.get(selectedIndex).isRight()) {
            onCorrectAnswer(selectedIndex);
        } else {
            onWrongAnswer();
        }
    }

    /**
     * 播放无网提示语
     */
    private void playNowifiSound() {
        // Zero means this type has no sound; TITLE_NETWORK_DL_APK shows the no-network title but
        // plays nothing.
        int nowifiSound = 0;
        if (type == C.VerifyKind.TITLE_NETWORK) {
            if (isInternational) {
                nowifiSound = R.raw.nowifi_google; // google play
            } else {
                nowifiSound = R.raw.nowifi;
            }
        } else if (type == C.VerifyKind.TITLE_NETWORK_MV) {
            nowifiSound = R.raw.nowifi_mv;
        } else if (type == C.VerifyKind.TITLE_NETWORK_WE_RE) {
            nowifiSound = R.raw.nowifi_we_re;
        }


        if (nowifiSound == 0) {
            return;
        }

        try {
            // The effect plays only when no tap sound is playing, so the two do not overlap.
            if ((player != null && !player.isPlaying()) || player == null) {
                SoundUtil.get().playEffect(nowifiSound);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isNowifiType() {
        return type == C.VerifyKind.TITLE_NETWORK
                || type == C.VerifyKind.TITLE_NETWORK_MV
                || type == C.VerifyKind.TITLE_NETWORK_WE_RE
                || type == C.VerifyKind.TITLE_NETWORK_DL_APK;
    }

    private void showBannerTitle() {
        String bannerTitle = VerifyDataManager.getInstance().getBannerTitle();
        // Falls back to the bundled string when no banner title is stored.
        String text = TextUtils.isEmpty(bannerTitle) ? UIUtil.getString(R.string.verify_pay_banner_title) : bannerTitle;
        view.showBannerTitle(text);
    }

    private void onCorrectAnswer(int selectedIndex) {
        pickedCount++;
        // The last right pick sends the completion report and hands off to the view without the
        // right sound; earlier picks play it and mark the chosen position.
        if (pickedCount == correctCount) {
            LogUtil.e("111全选对了");
            reportClick();
            view.onAllCorrect();
        } else {
            playRightSound();
            view.onRightAnswer(selectedIndex);
        }
    }

    private void onWrongAnswer() {
        // Any wrong tap ends the round: it reports, advances roundIndex and resets picks. With
        // four rounds, the fourth wrong tap calls onFinish; an international build finishes on the
        // first.
        playWrongSound();
        reportFinish();
        roundIndex++;
        pickedCount = 0;
        if (roundIndex == totalCount) {
            view.onFinish();
        } else {
            loadQuestions();
            view.refresh();
        }
    }

    public void playClickSound() {
        playSound(R.raw.unlock_click);
    }

    private void playRefreshSound() {
        playSound(R.raw.unlock_refresh);
    }

    private void playRightSound() {
        playSound(R.raw.unlock_right);
    }

    private void playWrongSound() {
        playSound(R.raw.unlock_wrong);
    }

    private void playSound(int soundId) {
        try {
            // Releasing the previous player first keeps only one MediaPlayer alive; only
            // IllegalStateException is caught.
            if (player != null) {
                player.release();
            }
            player = MediaPlayer.create(App.get(), soundId);
            player.start();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    private void reportExposure() {
        // No-ad exposures carry the network type and source; ad exposures send the ad id to both
        // trackers and ping the ad's exposure URL.
        if (isInternational) {
            return;
        }
        if (!hasAd) {
            reportExposureWithoutAd();
        } else {
            String exposureID = adBean.getAdId();
            UmengAnalytics.get().sendEvent("0f3c161df8ed42f591c49b343713963d", exposureID);
            AiolosAnalytics.get().recordEvent("0f3c161df8ed42f591c49b343713963d", exposureID);
            reportUrl(adBean.getExposureUrl());
        }
    }

    private void reportClick() {
        // Sent when every right answer has been picked.
        if (isInternational) {
            return;
        }

        if (!hasAd) {
            reportDefaultClick();
        } else {
            String clickID = adBean.getAdId();
            UmengAnalytics.get().sendEvent("9dbc11acac62421ca6a03e3f18e3b538", clickID);
            AiolosAnalytics.get().recordEvent("9dbc11acac62421ca6a03e3f18e3b538", clickID);
            reportUrl(adBean.getClickUrl());
        }
    }

    private void reportFinish() {
        // Sent on a wrong answer; with an ad, it pings the click URL just as reportClick does.
        if (isInternational) {
            return;
        }
        if (!hasAd) {
            reportClickWithoutAd();
        } else {
            String finishID = adBean.getAdId();
            UmengAnalytics.get().sendEvent("77382891d49e47508c316ac4b2901d11", finishID);
            AiolosAnalytics.get().recordEvent("77382891d49e47508c316ac4b2901d11", finishID);
            reportUrl(adBean.getClickUrl());
        }
    }

    /**
     * 向广告监测地址上报
     */
    private void reportUrl(String url) {
        // Fire-and-forget: empty URLs are skipped and both callbacks ignore the result.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseManager.getStringInstance().getMiaozhenAnalytics(url).enqueue(new BBCallback<String>() {
            @Override
            protected void onSuccess(Call<String> call, Response<String> response) {
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 返回当前的网络状态
     */
    private String currentNetworkType() {
        // Wi-Fi is checked before mobile data, so a device with both is reported as Wi-Fi.
        if (NetUtil.isWiFiActive()) {
            return "WIFI";
        } else if (NetUtil.isUseTraffic()) {
            return "数据网络";
        } else {
            return "无网络";
        }
    }

    private void reportExposureWithoutAd() {
        // The no-ad exposure event, sent once from reportExposure.
        UmengAnalytics.get().sendEventWithMap("e068cf8fc4294894b93d03612e5b4995", currentNetworkType(), source);
    }

    private void reportClickWithoutAd() {
        // Despite its name, this event is sent from reportFinish, that is, on a wrong answer.
        UmengAnalytics.get().sendEventWithMap("77b4535c9d664a0d87df4e45a51046b9", currentNetworkType(), source);
    }

    private void reportDefaultClick() {
        // The no-ad completion event, sent from reportClick.
        UmengAnalytics.get().sendEventWithMap("8bbe52b7e22543ba9b0e62b0de579e7f", currentNetworkType(), source);
    }
}
