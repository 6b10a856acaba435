/*
 * Static entry points for signing in and out through the plugin registered as "Account". Each call
 * looks the plugin up again and does nothing when it is absent, so callers need no null checks.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IAccount;

public class AccountPao extends BasePao {

    private static final String NAME = "Account";

    public static void signIn() {
        IAccount plugin = (IAccount) getPlugin(NAME);
        if (plugin == null) return;
        plugin.signIn();
    }

    public static void signOut() {
        IAccount plugin = (IAccount) getPlugin(NAME);
        if (plugin == null) return;
        plugin.signOut();
    }
}
