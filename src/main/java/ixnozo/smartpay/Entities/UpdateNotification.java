/*
 * Records whether the notification with a given id has been read.
 */
package ixnozo.smartpay.Entities;

public class UpdateNotification {


    public String notificationId;
    /**
     * Defaults to false, so a fresh instance counts as unread.
     */
    public boolean read;

    public String getNotificationId() {
        return notificationId;
    }

    public boolean isRead() {
        return read;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
