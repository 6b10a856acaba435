/*
 * One call that hands the alarm plugin a hint text to show.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The alarm plugin, as AlarmPao calls it.
 */
public interface IAlarm {
    void showHint(String hint);
}
