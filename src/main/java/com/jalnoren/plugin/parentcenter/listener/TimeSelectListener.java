/*
 * Callback through which a time list reports the entry the user picked, passed as a string.
 */
package com.jalnoren.plugin.parentcenter.listener;

/**
 * 时间列表的选择回调
 */
public interface TimeSelectListener {
    void selectTime(String time);
}
