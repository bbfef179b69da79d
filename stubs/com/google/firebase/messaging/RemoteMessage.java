// Stands in for Firebase Cloud Messaging's RemoteMessage: push delivery from Google's server
// can't be had here, so a message is built from its notification's title, body and icon.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(String title, String body, String icon) {
        notification = new Notification(title, body, icon);
    }

    public Notification getNotification() {
        // Never null here; Firebase returns null for data-only messages.
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String icon;

        Notification(String title, String body, String icon) {
            this.title = title;
            this.body = body;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }
    }
}
