/*
 * Shows one verification question with up to six answer images and returns the outcome as the
 * activity result. initData makes the QuestionPresenter from the TYPE and FROM extras, and it must
 * run before load, which starts that presenter. initView binds the views before initListener wires
 * their clicks. The presenter then drives the screen through the show and on methods, and each
 * shown answer view carries its Answer as a tag. Resume and destroy are passed on to the
 * presenter's timer and release.
 */
package com.jalnoren.plugin.verify.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.C;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.VerifyResources;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.ui.QuestionPresenter;

import java.util.List;

/**
 * 描述：验证题目界面，以 startActivityForResult 打开；全部答对返回 C.ResultCode.Verify.SUCCESS，
 * 关闭或答错结束返回 FAIL
 */
public class QuestionView extends BaseActivity implements View.OnClickListener {

    public static final String TYPE = "type";
    public static final String FROM = "from";

    private QuestionPresenter presenter;
    private ImageView titleImage;
    private TextView titleText;
    private ImageView questionImage;
    /**
     * Sized from answerIds (six), so answerViews[i] always pairs with answerIds[i].
     */
    private final ImageView[] answerViews = new ImageView[VerifyResources.answerIds.length];

    @Override
    protected View initContentView() {
        return LayoutInflater.from(this).inflate(R.layout.verify_activity_question, null);
    }

    @Override
    protected void initData() {
        // FAIL is set first, so a back press or any finish before onAllCorrect reports failure.
        // Only onAllCorrect replaces it.
        setResult(C.ResultCode.Verify.FAIL);
        // A missing TYPE extra falls back to C.VerifyKind.TITLE_DEFAULT; a missing FROM gives
        // null.
        presenter = new QuestionPresenter(getIntent().getIntExtra(TYPE, C.VerifyKind.TITLE_DEFAULT),
                getIntent().getStringExtra(FROM), this);
    }

    @Override
    protected void initView() {
        titleImage = findView(R.id.verify_iv_title);
        titleText = findView(R.id.verify_tv_title);
        questionImage = findView(R.id.verify_iv_question);
        // Binding by the same index is what lets showAnswers and onRightAnswer address answers by
        // position.
        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i] = findView(VerifyResources.answerIds[i]);
        }
    }

    @Override
    protected void initListener() {
        for (ImageView answerView : answerViews) {
            answerView.setOnClickListener(this);
        }
        findViewById(R.id.verify_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
        findViewById(R.id.verify_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
    }

    @Override
    protected void load() {
        presenter.initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation.
        presenter.resumeTimer();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        presenter.playClickSound();
        // The presenter gets the clicked view's id, one of answerIds, not a position.
        presenter.onAnswerSelected(v.getId());
    }

    public void showTitle(int resId) {
        titleText.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setImageResource(resId);
    }

    public void showThirdTitle(int resId) {
        // Uses the same image title as showTitle.
        showTitle(resId);
    }

    public void showBannerTitle(String title) {
        titleImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void showQuestionImage(Bitmap bitmap) {
        questionImage.setImageBitmap(bitmap);
    }

    /**
     * 第 i 个答案显示在 answerIds[i] 上
     */
    public void showAnswers(List<Answer> answers) {
        for (int i = 0; i < answerViews.length; i++) {
            // With four answers, views 0 to 3 show them and views 4 and 5 are hidden. Answers past
            // the sixth are never shown.
            if (i < answers.size()) {
                answerViews[i].setImageBitmap(answers.get(i).getBitmap());
                answerViews[i].setTag(answers.get(i));
                answerViews[i].setVisibility(View.VISIBLE);
            } else {
                answerViews[i].setVisibility(View.GONE);
            }
        }
        // Re-enables every view, so one greyed for the previous question can be chosen again.
        refresh();
    }

    /**
     * 新题目：已选中的答案恢复可选
     */
    public void refresh() {
        for (ImageView answerView : answerViews) {
            answerView.setEnabled(true);
            answerView.setAlpha(1f);
        }
    }

    /**
     * 选中一个正确答案，它不能再选
     */
    public void onRightAnswer(int index) {
        // index is a position in answerViews, 0 to 5. The view stays greyed and disabled until
        // refresh.
        answerViews[index].setEnabled(false);
        answerViews[index].setAlpha(0.3f);
    }

    public void onAllCorrect() {
        // The result is set before finish so the caller receives SUCCESS.
        setResult(C.ResultCode.Verify.SUCCESS);
        finish();
    }

    public void onFinish() {
        setResult(C.ResultCode.Verify.FAIL);
        finish();
    }
}
