/*
 * Holds the question bank list; getQbank returns the held list itself.
 */
package com.jalnoren.plugin.verify.bean;

import java.util.List;

/**
 * 题库
 */
public class QuestionList {
    private List<QuestionBean> qbank;

    public List<QuestionBean> getQbank() {
        return qbank;
    }
}
