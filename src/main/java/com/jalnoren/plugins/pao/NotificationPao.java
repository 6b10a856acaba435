/*
 * Triggers notification creation through the plugin registered as "Notification"; without it the
 * call does nothing.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.INotification;

public class NotificationPao extends BasePao {

    private static final String NAME = "Notification";

    public static void createNotification() {
        INotification plugin = (INotification) getPlugin(NAME);
        if (plugin == null) return;
        plugin.createNotification();
    }
}
