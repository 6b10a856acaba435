/*
 * Contract of the recording plugin. startRecord writes to a path and takes nominal, minimum and
 * maximum durations as floats. Mute listening and microphone-level polling through
 * recordAveragePower are separate from recording.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Voice recording and microphone level, as RecordPao calls it.
 */
public interface IRecord {
    boolean canRecord();

    void startRecord(String path, float recordTime, float minRecordTime, float maxRecordTime);

    void stopRecord();

    void playRecord(String path);

    void stopPlayRecord();

    float recordAveragePower();

    void startMuteListen();

    boolean isMuteListen();

    void onlyMicVolumeListen();

    void stopMuteListen();
}
