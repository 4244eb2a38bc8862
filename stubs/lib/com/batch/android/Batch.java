package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Batch push and marketing SDK (not served; a marketing service is not rebuilt):
 * keeps its settings, sends nothing and receives no in-app message. An intent is a Batch push when
 * it carries the "com.batch" extra.
 */
public final class Batch {
    static final String PUSH_EXTRA = "com.batch";

    private static Config config;

    private Batch() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    // The activity lifecycle: with no session to report, nothing to do.
    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static final class Push {
        private static boolean manualDisplay;
        private static final BatchNotificationChannelsManager channelsManager = new BatchNotificationChannelsManager();

        private Push() {
        }

        public static void setManualDisplay(boolean manual) {
            manualDisplay = manual;
        }

        public static boolean shouldDisplayPush(Context context, Intent intent) {
            return intent != null && intent.hasExtra(PUSH_EXTRA);
        }

        /** Copies the push's Batch data onto the intent its notification opens. */
        public static void appendBatchData(Intent pushIntent, Intent launchIntent) {
            if (pushIntent != null && launchIntent != null && pushIntent.hasExtra(PUSH_EXTRA)) {
                launchIntent.putExtra(PUSH_EXTRA, pushIntent.getStringExtra(PUSH_EXTRA));
            }
        }

        /** A displayed push goes into the inbox, newest first. */
        public static void onNotificationDisplayed(Context context, Intent intent) {
            try {
                Inbox.notifications.add(0, new BatchInboxNotificationContent(intent.getStringExtra("title"),
                        intent.getStringExtra("msg"), new java.util.Date(), BatchPushPayload.payloadFromReceiverIntent(intent)));
            } catch (BatchPushPayload.ParsingException e) {
                // not a Batch push: nothing to keep
            }
        }

        public static BatchNotificationChannelsManager getChannelsManager() {
            return channelsManager;
        }
    }

    public static final class Messaging {
        private static boolean doNotDisturb;

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        /** No in-app message comes in without the Batch server, so none is ever pending. */
        public static BatchMessage popPendingMessage() {
            return null;
        }

        public static void show(Context context, BatchMessage message) {
        }
    }

    /** The pushes this installation displayed (no Batch server keeps an inbox here). */
    public static final class Inbox {
        static final java.util.List<BatchInboxNotificationContent> notifications = new java.util.ArrayList<>();

        private Inbox() {
        }

        public static BatchInboxFetcher getFetcher(Context context, String userIdentifier, String authenticationKey) {
            return new BatchInboxFetcher(notifications);
        }
    }

    public static final class User {
        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        /** Nothing is sent: there is no Batch server. */
        public static void trackEvent(String event, String label) {
        }
    }
}
