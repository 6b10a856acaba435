/*
 * Stand-in for the "Alarm" plugin (baby alarm and sitting reminder), whose code is not part of
 * this source. It shows the hint that the play timer asks for as a toast.
 */
package com.jalnoren.plugin.alarm;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IAlarm;
import com.jalnoren.utils.ToastUtil;

public class PluginAlarm extends BasePlugin implements IAlarm {

    /**
     * @param hint "1" brushing, "2" eating, "3" noon nap, "4" sitting too long
     */
    @Override
    public void showHint(String hint) {
        String[] hints = App.get().getResources().getStringArray(R.array.alarm_hints);
        try {
            ToastUtil.toastLong(hints[Integer.parseInt(hint) - 1]);
        } catch (RuntimeException e) {
            // not a hint this stand-in knows
        }
    }
}
