/*
 * Plugin entry for push notifications. Creating one only hands off to the NotifyManager singleton
 * and its showIfAllowed check.
 */
package com.jalnoren.plugin.notification;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.notification.show.NotifyManager;
import com.jalnoren.plugins.interfaces.INotification;

/**
 * 推送通知插件: once a day, a notification for one of our apps that is not installed yet.
 */
public class PluginNotification extends BasePlugin implements INotification {

    @Override
    public void createNotification() {
        NotifyManager.getInstance().showIfAllowed();
    }
}
