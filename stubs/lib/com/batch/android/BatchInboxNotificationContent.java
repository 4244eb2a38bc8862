// Stand-in for BatchInboxNotificationContent of the Batch push SDK, which the registry does not
// serve: one notification of the user's inbox.
package com.batch.android;

import java.util.Date;

public class BatchInboxNotificationContent {
    private final String title;
    private final String body;
    private final Date date;
    private final BatchPushPayload pushPayload;

    public BatchInboxNotificationContent(String title, String body, Date date, BatchPushPayload pushPayload) {
        this.title = title;
        this.body = body;
        this.date = date;
        this.pushPayload = pushPayload;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Date getDate() {
        return date;
    }

    public BatchPushPayload getPushPayload() {
        return pushPayload;
    }
}
