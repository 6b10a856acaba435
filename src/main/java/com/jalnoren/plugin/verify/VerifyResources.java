/*
 * Maps question-bank image names to drawable ids and lists the six answer slots of the question
 * layout. Every field is a shared, static, writable array.
 */
package com.jalnoren.plugin.verify;

/**
 * 描述：验证题目与答案的图片，题库中的 "q7" 对应 questionImages[6]，"a3" 对应 answerImages[2]
 */
public class VerifyResources {

    /**
     * Eleven entries, so q1 through q11 are the only question names with an image. A name numbered
     * n reads index n - 1.
     */
    public static int[] questionImages = {R.mipmap.verify_q1, R.mipmap.verify_q2, R.mipmap.verify_q3,
            R.mipmap.verify_q4, R.mipmap.verify_q5, R.mipmap.verify_q6, R.mipmap.verify_q7, R.mipmap.verify_q8,
            R.mipmap.verify_q9, R.mipmap.verify_q10, R.mipmap.verify_q11};

    /**
     * Twenty-seven entries, covering a1 through a27 by the same n - 1 rule; for example "a27"
     * reads index 26.
     */
    public static int[] answerImages = {R.mipmap.verify_a1, R.mipmap.verify_a2, R.mipmap.verify_a3,
            R.mipmap.verify_a4, R.mipmap.verify_a5, R.mipmap.verify_a6, R.mipmap.verify_a7, R.mipmap.verify_a8,
            R.mipmap.verify_a9, R.mipmap.verify_a10, R.mipmap.verify_a11, R.mipmap.verify_a12, R.mipmap.verify_a13,
            R.mipmap.verify_a14, R.mipmap.verify_a15, R.mipmap.verify_a16, R.mipmap.verify_a17, R.mipmap.verify_a18,
            R.mipmap.verify_a19, R.mipmap.verify_a20, R.mipmap.verify_a21, R.mipmap.verify_a22, R.mipmap.verify_a23,
            R.mipmap.verify_a24, R.mipmap.verify_a25, R.mipmap.verify_a26, R.mipmap.verify_a27};

    /**
     * 六个答案的控件，顺序与 showAnswers 的列表一致
     */
    public static int[] answerIds = {R.id.verify_answer1, R.id.verify_answer2, R.id.verify_answer3,
            R.id.verify_answer4, R.id.verify_answer5, R.id.verify_answer6};
}
