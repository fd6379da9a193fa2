/*
 * Immutable event that carries a single boolean, read through isNewNotification.
 */
package com.talvanix.ykit.ui.event;

public class NotificationEvent {
    private final boolean newNotification;

    public NotificationEvent(boolean newNotification) {
        this.newNotification = newNotification;
    }

    public boolean isNewNotification() {
        return newNotification;
    }
}
