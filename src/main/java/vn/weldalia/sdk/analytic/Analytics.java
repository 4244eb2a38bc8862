/*
 * Holds one shared analytics config and a session id, and posts each tracked event as JSON to the
 * config's base URL. Nothing is sent until init has stored a config whose base URL is non-empty;
 * events tracked before that are dropped, not kept for later. The event is built on the caller's
 * thread. The HTTP call and the status check run on one background thread, so posts go out one at
 * a time, in the order they were tracked. newSessionId changes the id that later events carry.
 */
package vn.weldalia.sdk.analytic;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vn.weldalia.sdk.Logger;
import vn.weldalia.sdk.analytic.data.TrackingEvent;
import vn.weldalia.sdk.analytic.network.http.DefaultHttpClient;
import vn.weldalia.sdk.analytic.network.http.EventRequestBody;
import vn.weldalia.sdk.analytic.network.http.HttpMethod;
import vn.weldalia.sdk.analytic.network.http.HttpRequest;
import vn.weldalia.sdk.analytic.network.http.HttpResponse;

/**
 * Sends tracking events, one POST each, to the analytics server that the config names. Until a
 * config with a base URL is set, events are dropped.
 */
public final class Analytics {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static volatile AnalyticsConfig sConfig;
    /**
     * Volatile so that an id set by newSessionId on one thread is seen by the threads that track
     * events.
     */
    private static volatile String sSessionId = UUID.randomUUID().toString();

    private Analytics() {
    }

    public static void init(AnalyticsConfig config) {
        sConfig = config;
    }

    public static String getCurrentSessionId() {
        return sSessionId;
    }

    public static void newSessionId() {
        sSessionId = UUID.randomUUID().toString();
    }

    /** Queues the event with the current session id; it is sent off the caller's thread. */
    public static void trackEvent(final String eventId, String zaloPayId, Map<String, Object> metadata) {
        // The volatile field is read once, so the check and the background task use the same
        // config even if init runs in between.
        final AnalyticsConfig config = sConfig;
        if (config == null || TextUtils.isEmpty(config.getBaseUrl())) {
            return;
        }
        final TrackingEvent event = TrackingEvent.newBuilder()
                .setEventId(eventId)
                .setZaloPayId(zaloPayId)
                .setSessionId(sSessionId)
                .setMetadata(new JSONObject(metadata).toString())
                .build();
        sExecutor.execute(() -> {
            HttpResponse response = DefaultHttpClient.Factory.create().execute(new HttpRequest(
                    HttpMethod.POST, config.getBaseUrl(), "",
                    Collections.singletonMap("Content-Type", "application/json"),
                    config.getRequestTimeoutMillis(), new EventRequestBody(event)));
            // Only the status code is looked at; any code but 200 is logged, and the event is not
            // sent again.
            if (response.getCode() != 200) {
                Logger.e("Event %s was not taken: %d", eventId, response.getCode());
            }
        });
    }
}
