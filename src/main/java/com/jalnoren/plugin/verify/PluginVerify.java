/*
 * Opens the parent-verification question screen from whichever activity is current. The question
 * type and scene go in as extras, and QuestionView builds its presenter from them.
 */
package com.jalnoren.plugin.verify;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.verify.view.QuestionView;
import com.jalnoren.plugins.interfaces.IVerify;

/**
 * 描述：家长验证插件
 */
public class PluginVerify extends BasePlugin implements IVerify {

    /**
     * @param typeId 验证码的类型（C.VerifyKind）
     * @param num    请求码，结果回到当前界面的 onActivityResult
     * @param url    验证的场景（C.VerifyPlace）
     */
    @Override
    public void showVerify(int typeId, int num, String url) {
        Activity activity = App.get().getCurrentAct();
        // With no current activity the call does nothing, so no result ever comes back for this
        // request code.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, QuestionView.class);
        intent.putExtra(QuestionView.TYPE, typeId);
        intent.putExtra(QuestionView.FROM, url);
        activity.startActivityForResult(intent, num);
    }
}
