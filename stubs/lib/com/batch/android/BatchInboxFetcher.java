package com.batch.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Batch push and marketing SDK (not served; a marketing service is not rebuilt):
 * a user's inbox of marketing notifications. With no Batch server the inbox is empty.
 */
public class BatchInboxFetcher {

    public interface OnNewNotificationsFetchedListener {
        void onFetchSuccess(List<BatchInboxNotificationContent> notifications, boolean foundNewNotifications, boolean endReached);

        void onFetchFailure(String error);
    }

    private final List<BatchInboxNotificationContent> fetchedNotifications = new ArrayList<>();

    BatchInboxFetcher() {
    }

    public void fetchNewNotifications(OnNewNotificationsFetchedListener listener) {
        listener.onFetchSuccess(new ArrayList<>(fetchedNotifications), false, true);
    }

    public List<BatchInboxNotificationContent> getFetchedNotifications() {
        return new ArrayList<>(fetchedNotifications);
    }
}
