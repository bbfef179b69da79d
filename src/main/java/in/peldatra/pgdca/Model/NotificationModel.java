/*
 * All four fields are text and stay null until they are set. That is why an instance built with no
 * setter calls can hold an ad's place instead of a real notification.
 */
package in.peldatra.pgdca.Model;

/**
 * A sent notification. An empty one marks an ad's place in the list.
 */
public class NotificationModel {

    private String notificationTitle;
    private String notificationBody;
    /**
     * Kept as text, so this class neither parses the date nor orders by it.
     */
    private String notificationDate;
    private String sentBy;

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationBody() {
        return notificationBody;
    }

    public void setNotificationBody(String notificationBody) {
        this.notificationBody = notificationBody;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setSentBy(String sentBy) {
        this.sentBy = sentBy;
    }
}
