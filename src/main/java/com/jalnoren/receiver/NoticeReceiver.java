/*
 * Handles a broadcast by opening NoticeUtil.jumpUrl in a browser, then storing "1" under
 * WL_PUSH_RESULT in preferences.
 */
package com.jalnoren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NoticeUtil;
import com.jalnoren.utils.SpUtil;

public class NoticeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ApkUtil.openBrowser(NoticeUtil.jumpUrl, 0);
        SpUtil.putString("WL_PUSH_RESULT", "1");
    }

}
