/*
 * Read-only question holder without setters; each image-name string is null when the source omits
 * it.
 */
package com.jalnoren.bean;

/**
 * 广告题库中的一题：题目、正确答案与错误答案的图片名（逗号分隔，不带 ".png"）
 */
public class QBankBean {
    private String qNameImage;
    private String qRImage;
    private String qWImage;

    public String getqNameImage() {
        return qNameImage;
    }

    public String getqRImage() {
        return qRImage;
    }

    public String getqWImage() {
        return qWImage;
    }
}
