package com.batch.android;

/**
 * Stand-in for the Batch push and marketing SDK (not served; a marketing service is not rebuilt):
 * the notification channel its pushes use.
 */
public class BatchNotificationChannelsManager {
    private String channelIdOverride;

    public void setChannelIdOverride(String channelId) {
        channelIdOverride = channelId;
    }

    public String getChannelIdOverride() {
        return channelIdOverride;
    }
}
