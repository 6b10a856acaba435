/*
 * Starts and stops counting, reports the remaining rest time as an int and a tip string, and
 * enters rest either now or after ten seconds.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The play-timer plugin, as TimerPao calls it.
 */
public interface ITimer {
    void startTime();
    void stopTime();
    int getResidualRestTime();
    String getTimeTip();
    void intoRest();
    void tenSecondsIntoRest();
    void resetRestUseTime();
}
