/*
 * Turns one TrackingEvent into UTF-8 JSON bytes for a request body, using a private JsonConverter
 * that wraps the event in a one-element events array. getContent converts again on each call.
 */
package vn.weldalia.sdk.analytic.network.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.weldalia.sdk.Logger;
import vn.weldalia.sdk.analytic.data.TrackingEvent;
import vn.weldalia.sdk.analytic.utils.Charsets;
import vn.weldalia.sdk.analytic.utils.JsonConverter;


public class EventRequestBody extends RequestBody {

    private final TrackingEvent mEvent;
    private final JsonConverter<TrackingEvent> mConverter;

    public EventRequestBody(TrackingEvent event) {
        mEvent = event;
        mConverter = new EventConverter();
    }

    @Override
    public byte[] getContent() {
        if (mEvent != null) {
            final JSONObject json = mConverter.convert(mEvent);
            return json.toString().getBytes(Charsets.UTF_8);
        } else {
            // A null event yields a zero-length body rather than an empty JSON object.
            return new byte[0];
        }
    }

    private static final class EventConverter extends JsonConverter<TrackingEvent> {

        private static final String FIELD_EVENTS = "events";
        private static final String FIELD_EVENT_ID = "event_id";
        private static final String FIELD_METADATA = "metadata";
        private static final String FIELD_TRACKING_SESSION = "tracking_session_id";
        private static final String FIELD_ZALOPAY_ID = "zalopay_id";

        @Override
        public JSONObject convert(TrackingEvent value) {
            final JSONObject json = new JSONObject();
            final JSONObject subJson = new JSONObject();
            final JSONArray jsonArray = new JSONArray();

            if (value != null) {
                try {
                    subJson.put(FIELD_EVENT_ID, value.getEventId());
                    subJson.put(FIELD_ZALOPAY_ID, value.getZaloPayId());
                    subJson.put(FIELD_TRACKING_SESSION, value.getSessionId());
                    subJson.put(FIELD_METADATA, value.getMetadata());

                    jsonArray.put(subJson);

                    json.put(FIELD_EVENTS, jsonArray);
                } catch (JSONException e) {
                    Logger.e(e.toString());
                }
            }

            return json;
        }

    }

}
