package com.batch.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Batch push and marketing SDK (not served; a marketing service is not rebuilt):
 * a user's inbox of marketing notifications: the pushes this installation displayed.
 */
public class BatchInboxFetcher {

    public interface OnNewNotificationsFetchedListener {
        void onFetchSuccess(List<BatchInboxNotificationContent> notifications, boolean foundNewNotifications, boolean endReached);

        void onFetchFailure(String error);
    }

    private final List<BatchInboxNotificationContent> fetchedNotifications = new ArrayList<>();

    private final List<BatchInboxNotificationContent> inbox;

    BatchInboxFetcher(List<BatchInboxNotificationContent> inbox) {
        this.inbox = inbox;
    }

    public void fetchNewNotifications(OnNewNotificationsFetchedListener listener) {
        fetchedNotifications.clear();
        fetchedNotifications.addAll(inbox);
        listener.onFetchSuccess(new ArrayList<>(fetchedNotifications), false, true);
    }

    public List<BatchInboxNotificationContent> getFetchedNotifications() {
        return new ArrayList<>(fetchedNotifications);
    }
}
