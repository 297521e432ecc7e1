/*
 * Immutable value for one notification row, built by NotificationDbController.query and read
 * through getters. equals and hashCode use all five fields, so two models match only when id,
 * texts, link and read state all agree. The same row before and after being marked read therefore
 * compares unequal.
 */
package com.syrelix.jobcircular.notificationlist;

import java.util.Objects;

/**
 * One stored notification: its row id, texts, link and whether it is still unread.
 */
public class NotificationModel {
    private final int id;
    private final String title;
    private final String message;
    private final String url;
    private final boolean unread;

    public NotificationModel(int id, String title, String message, String url, boolean unread) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.url = url;
        this.unread = unread;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUnread() {
        return unread;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationModel)) return false;
        NotificationModel that = (NotificationModel) o;
        return id == that.id && unread == that.unread && Objects.equals(title, that.title)
                && Objects.equals(message, that.message) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, message, url, unread);
    }
}
