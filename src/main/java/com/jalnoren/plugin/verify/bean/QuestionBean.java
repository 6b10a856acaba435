/*
 * Plain holder for one bank question, given as image names only. The names are strings, not
 * resource ids; VerifyResources says which array each name indexes.
 */
package com.jalnoren.plugin.verify.bean;

/**
 * 题库中的一题：题目图片名（如 "q7"）与正确答案的图片名（如 "a3,a12"）
 */
public class QuestionBean {
    private String qName;
    private String rImage;

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getrImage() {
        return rImage;
    }

    public void setrImage(String rImage) {
        this.rImage = rImage;
    }
}
