/*
 * Forwards hint codes to the plugin registered as "Alarm" and drops them when it is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAlarm;

/**
 * 描述：宝宝闹钟与久坐提醒
 */
public class AlarmPao extends BasePao {

    /**
     * @param hint "1" 刷牙, "2" 进餐, "3" 午睡, "4" 久坐
     */
    public static void showHint(String hint) {
        IAlarm plugin = (IAlarm) getPlugin("Alarm");
        if (plugin == null) return;
        plugin.showHint(hint);
    }
}
