/*
 * Static facade over the recording plugin: recording, playback, power level and mute listening.
 * Every method resolves its target through getRecordPlugin, which prefers the "Record" plugin and
 * falls back to "RecordNew". When neither plugin exists, actions do nothing and queries return
 * false or 0.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRecord;

public class RecordPao extends BasePao{


    /**
     * "Record" wins when both exist; "RecordNew" is only tried when the first lookup returns null,
     * and null comes back if neither exists.
     */
    private static IRecord getRecordPlugin(){
        IRecord plugin = (IRecord) getPlugin("Record");
        if (plugin == null){
            plugin = (IRecord) getPlugin("RecordNew");
        }
        return plugin;
    }

    public static boolean canRecord() {
        IRecord plugin = getRecordPlugin();
        return plugin != null && plugin.canRecord();
    }

    /**
     * The path and the three time limits are forwarded unchanged, with no range or order check
     * here.
     */
    public static void startRecord(String path, float recordTime, float minRecordTime, float maxRecordTime) {
        IRecord plugin = getRecordPlugin();
        if (plugin == null) return;
        plugin.startRecord(path, recordTime, minRecordTime, maxRecordTime);
    }

    public static void stopRecord() {
        IRecord plugin = getRecordPlugin();
        if (plugin == null) return;
        plugin.stopRecord();
    }
    public static void playRecord(String path) {
        IRecord plugin = getRecordPlugin();
        if (plugin == null) return;
        plugin.playRecord(path);
    }
    public static void stopPlayRecord() {
        IRecord plugin = getRecordPlugin();
        if (plugin == null) return;
        plugin.stopPlayRecord();
    }

    public static float recordAveragePower() {
        IRecord plugin = getRecordPlugin();
        // 0 doubles as "silence" and "no plugin".
        if (plugin == null) return 0;
        return plugin.recordAveragePower();
    }
    public static void startMuteListen(){
        IRecord plugin = getRecordPlugin();
        if (plugin == null) return;
        plugin.startMuteListen();
    }
    public static boolean isMuteListen(){
        IRecord plugin = getRecordPlugin();
        // False when no plugin exists, so callers never think mute listening is active.
        return plugin!=null&&plugin.isMuteListen();
    }
    public static void onlyMicVolumeListen(){
        IRecord plugin = getRecordPlugin();
        if (plugin == null) return;
        plugin.onlyMicVolumeListen();
    }
    public static void stopMuteListen(){
        IRecord plugin = getRecordPlugin();
        if (plugin == null) return;
        plugin.stopMuteListen();
    }
}
