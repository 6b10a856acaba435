/*
 * Stand-in for the "Account" plugin, a sign-in service that is not part of this source and is not
 * rebuilt: signing in is not available, so the player stays signed out.
 */
package com.jalnoren.plugin.account;

import com.jalnoren.R;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IAccount;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class PluginAccount extends BasePlugin implements IAccount {

    @Override
    public void signIn() {
        ToastUtil.toastShort(UIUtil.getString(R.string.remote_sign_in_unavailable));
    }

    @Override
    public void signOut() {
        // never signed in
    }
}
