package ixnozo.smartpay.Entities;

/**
 * The parsed content of a Notification. imageUrl may be null or empty.
 */
public class NotificationBody {
    public String title, body, imageUrl;

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
