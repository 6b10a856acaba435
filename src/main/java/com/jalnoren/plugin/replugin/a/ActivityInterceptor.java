/*
 * Subclass of f whose do__7 and if__3 overrides pass every argument to f and return f's result
 * unchanged, so it behaves exactly as f does.
 */
package com.jalnoren.plugin.replugin.a;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.replugin.f;

public class ActivityInterceptor extends f {

    public ActivityInterceptor(Context context) {
        super(context);
    }

    @Override
    public boolean do__7(Context context, String pluginName, Intent intent, int process) {
        return super.do__7(context, pluginName, intent, process);
    }

    @Override
    public boolean if__3(Context context, String pluginName, Intent intent, int process) {
        return super.if__3(context, pluginName, intent, process);
    }
}
