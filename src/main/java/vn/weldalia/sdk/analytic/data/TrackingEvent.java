/*
 * Immutable tracking event of four strings (an event id, a session id, metadata and a user-level
 * id), built through the chained Builder. EventRequestBody serialises one of these into the events
 * array of a JSON request body.
 */
package vn.weldalia.sdk.analytic.data;

public class TrackingEvent {

    private final String mEventId;
    /**
     * Metadata is a plain string, so EventConverter writes it as a JSON string value rather than a
     * nested object, even when it holds JSON text.
     */
    private final String mMetadata;
    private final String mSessionId;
    private final String mZaloPayId;

    /**
     * Each field is copied once at build time, so later setter calls on the same builder do not
     * affect an event that was already built.
     */
    private TrackingEvent(Builder builder) {
        mEventId = builder.getEventId();
        mZaloPayId = builder.getZaloPayID();
        mSessionId = builder.getSessionId();
        mMetadata = builder.getMetadata();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getEventId() {
        return mEventId;
    }

    public String getMetadata() {
        return mMetadata;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getZaloPayId() {
        return mZaloPayId;
    }

    public static final class Builder {

        private String mEventId;
        private String mMetadata;
        private String mSessionId;
        private String mZaloPayId;

        private Builder() {
        }

        public TrackingEvent build() {
            return new TrackingEvent(this);
        }

        public String getEventId() {
            return mEventId;
        }

        public String getMetadata() {
            return mMetadata;
        }

        public String getSessionId() {
            return mSessionId;
        }

        public String getZaloPayID() {
            return mZaloPayId;
        }

        public Builder setEventId(String eventId) {
            mEventId = eventId;
            return this;
        }

        public Builder setMetadata(String metadata) {
            mMetadata = metadata;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setZaloPayId(String zaloPayId) {
            mZaloPayId = zaloPayId;
            return this;
        }

    }

}
