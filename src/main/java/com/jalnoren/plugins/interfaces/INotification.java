/*
 * Contract of the "Notification" plugin, which NotificationPao triggers with no arguments.
 */
package com.jalnoren.plugins.interfaces;

public interface INotification {
    void createNotification();
}
