/*
 * Represents one notification entry: an id, a timestamp string, content, the user it belongs to,
 * an image reference, a response string and two flags. The accessors only read or write the public
 * fields.
 */
package ixnozo.smartpay.Entities;

public class Notification {
    public String notificationId;
    /**
     * Date and time are one unparsed string. Sorting by this field compares text, not moments,
     * unless a caller parses it first.
     */
    public String dateTime;
    public String content;
    public String user;
    public String notificationImage;
    /**
     * read and selected are primitive booleans, so both are false on a new instance. They change
     * only through their setters or direct field writes.
     */
    public boolean read;
    public String response;
    /**
     * selected is independent of read, so setting one leaves the other unchanged.
     */
    public boolean selected;

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public String getResponse() {
        return response;
    }

    public String getUser() {
        return user;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationImage(String notificationImage) {
        this.notificationImage = notificationImage;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
