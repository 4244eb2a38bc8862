package vn.weldalia.sdk.analytic.network.http;

import eh.a_2;
import eh.b_2;
import eh.c_2;

import vn.weldalia.sdk.Logger;
import vn.weldalia.sdk.analytic.data.TrackingEvent;
import vn.weldalia.sdk.analytic.utils.Charsets;
import vn.weldalia.sdk.analytic.utils.JsonConverter;

import x9.e_2;

/**
 * Request body holding one TrackingEvent. A null event yields a zero-length byte array rather than
 * an error.
 */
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
            final c_2 json = mConverter.convert(mEvent);
            // The text is encoded as UTF-8 so non-ASCII values keep their bytes.
            return e_2.a(json).getBytes(Charsets.UTF_8);
        } else {
            return new byte[0];
        }
    }

    private static final class EventConverter extends JsonConverter<TrackingEvent> {

        private static final String FIELD_EVENTS = "events";
        private static final String FIELD_EVENT_ID = "event_id";
        private static final String FIELD_METADATA = "metadata";
        private static final String FIELD_TRACKING_SESSION = "tracking_session_id";
        private static final String FIELD_ZALOPAY_ID = "zalopay_id";

        /**
         * Wraps the single event in a one-element array under "events". A null value gives an
         * empty outer object.
         */
        @Override
        public c_2 convert(TrackingEvent value) {
            final c_2 json = new c_2();
            final c_2 subJson = new c_2();
            final a_2 jsonArray = new a_2();

            if (value != null) {
                try {
                    subJson.R(FIELD_EVENT_ID, value.getEventId());
                    subJson.R(FIELD_ZALOPAY_ID, value.getZaloPayId());
                    subJson.R(FIELD_TRACKING_SESSION, value.getSessionId());
                    subJson.R(FIELD_METADATA, value.getMetadata());

                    jsonArray.R(subJson);

                    // Attached last, so if any earlier step fails, the error is only logged and
                    // the returned object has no "events" entry.
                    json.R(FIELD_EVENTS, jsonArray);
                } catch (b_2 e) {
                    Logger.e(e.toString());
                }
            }

            return json;
        }

    }

}
