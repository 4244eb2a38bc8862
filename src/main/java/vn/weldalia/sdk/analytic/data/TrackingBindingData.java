/*
 * Immutable record of one binding tracking entry, made of an int app id, a status code, a long
 * timestamp and six string fields. Callers chain the Builder's setters and call build, whose
 * private constructor reads every value back through the Builder's getters. build may be called
 * again after more setter calls, and each call captures the values at that moment. The public
 * FIELD_ constants give the key names for these fields, and several of them are shared with
 * TrackingPaymentData.
 */
package vn.weldalia.sdk.analytic.data;

public class TrackingBindingData {

    /**
     * Key strings paired with the fields below. Note that FIELD_APP_SESSION_ID pairs the session
     * id with the key ZTSClickID rather than with a name that matches the field.
     */
    public static String FIELD_APP_ID = "appID";
    public static String FIELD_APP_SESSION_ID = "ZTSClickID";
    public static String FIELD_BINDING_ID = "bindingId";
    public static String FIELD_BINDING_TOKEN = "bindingToken";
    public static String FIELD_DESTINATION_APP = "destApp";
    public static String FIELD_SDK_VERSION = "sdkVersion";
    public static String FIELD_STATUS_CODE = "statusCode";
    public static String FIELD_TIME_STAMP = "timeStamp";
    public static String FIELD_USER_AGENT = "userAgent";

    private final int mAppId;
    private final String mAppSessionId;
    private final String mBindingId;
    private final String mBindingToken;
    private final String mDestinationApp;
    private final String mSdkVersion;
    private final int mStatusCode;
    private final long mTimeStamp;
    private final String mUserAgent;

    /**
     * Copies through the builder's getters rather than its fields directly. Nothing is validated,
     * so unset strings stay null and unset numbers stay 0.
     */
    private TrackingBindingData(Builder builder) {
        mAppId = builder.getAppId();
        mBindingToken = builder.getBindingToken();
        mUserAgent = builder.getUserAgent();
        mTimeStamp = builder.getTimeStamp();
        mSdkVersion = builder.getSdkVersion();
        mDestinationApp = builder.getDestinationApp();
        mBindingId = builder.getBindingId();
        mStatusCode = builder.getStatusCode();
        mAppSessionId = builder.getAppSessionId();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getAppId() {
        return mAppId;
    }

    public String getAppSessionId() {
        return mAppSessionId;
    }

    public String getBindingId() {
        return mBindingId;
    }

    public String getBindingToken() {
        return mBindingToken;
    }

    public String getDestinationApp() {
        return mDestinationApp;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * This builder is the only way to create a TrackingBindingData, because both constructors are
     * private and newBuilder is the entry point.
     */
    public static final class Builder {

        private int mAppId;
        private String mAppSessionId;
        private String mBindingId;
        private String mBindingToken;
        private String mDestinationApp;
        private String mSdkVersion;
        private int mStatusCode;
        private long mTimeStamp;
        private String mUserAgent;

        private Builder() {
        }

        public TrackingBindingData build() {
            return new TrackingBindingData(this);
        }

        /**
         * These getters exist so the outer constructor can read the pending values; they also let
         * callers inspect a builder before building.
         */
        public int getAppId() {
            return mAppId;
        }

        public String getAppSessionId() {
            return mAppSessionId;
        }

        public String getBindingId() {
            return mBindingId;
        }

        public String getBindingToken() {
            return mBindingToken;
        }

        public String getDestinationApp() {
            return mDestinationApp;
        }

        public String getSdkVersion() {
            return mSdkVersion;
        }

        public int getStatusCode() {
            return mStatusCode;
        }

        public Builder setAppId(int appId) {
            mAppId = appId;
            return this;
        }

        public Builder setAppSessionId(String appSessionId) {
            mAppSessionId = appSessionId;
            return this;
        }

        public Builder setBindingId(String bindingId) {
            mBindingId = bindingId;
            return this;
        }

        public Builder setBindingToken(String bindingToken) {
            mBindingToken = bindingToken;
            return this;
        }

        public Builder setDestinationApp(String destinationApp) {
            mDestinationApp = destinationApp;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            mSdkVersion = sdkVersion;
            return this;
        }

        /**
         * The status code is a plain int with no range check, and a builder that never calls this
         * yields 0.
         */
        public Builder setStatusCode(int statusCode) {
            mStatusCode = statusCode;
            return this;
        }

        /**
         * No unit is enforced here: whatever long the caller passes is stored unchanged, and 0
         * remains if this is never called.
         */
        public Builder setTimeStamp(long timeStamp) {
            mTimeStamp = timeStamp;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        public long getTimeStamp() {
            return mTimeStamp;
        }

        public String getUserAgent() {
            return mUserAgent;
        }

    }

}
