/*
 * One answer choice as the question screen shows it. Whether it is correct is fixed at
 * construction; its picture and bank image index are set afterwards.
 */
package com.jalnoren.plugin.verify.bean;

import android.graphics.Bitmap;

/**
 * 一个答案：图片、是否正确，以及默认题库中的图片下标（-1 为无）
 */
public class Answer {
    private final boolean right;
    private Bitmap bitmap;
    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;

    public Answer(boolean right) {
        this.right = right;
    }

    public boolean isRight() {
        return right;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
