/*
 * Immutable record of one payment tracking entry, made of an int app id, a status code, a long
 * timestamp and seven string fields, including the app transaction id, transaction id and
 * transaction token. It follows the same pattern as TrackingBindingData: a private Builder reached
 * through newBuilder collects values through chained setters, and build hands the builder to a
 * private constructor that reads each value back through the builder's getters. The FIELD_
 * constants name the keys for these fields.
 */
package vn.weldalia.sdk.analytic.data;

public class TrackingPaymentData {

    /**
     * The keys appID, ZTSClickID, destApp, sdkVersion, statusCode, timeStamp and userAgent match
     * TrackingBindingData's keys, so both records share those names. The keys appTransId,
     * transactionId and zptranstoken exist only for payments.
     */
    public static String FIELD_APP_ID = "appID";
    public static String FIELD_APP_SESSION_ID = "ZTSClickID";
    public static String FIELD_APP_TRANS_ID = "appTransId";
    public static String FIELD_DESTINATION_APP = "destApp";
    public static String FIELD_SDK_VERSION = "sdkVersion";
    public static String FIELD_STATUS_CODE = "statusCode";
    public static String FIELD_TIME_STAMP = "timeStamp";
    public static String FIELD_TRANSACTION_ID = "transactionId";
    public static String FIELD_USER_AGENT = "userAgent";
    public static String FIELD_ZP_TRANS_TOKEN = "zptranstoken";

    private final int mAppId;
    private final String mAppSessionId;
    private final String mAppTransId;
    private final String mDestinationApp;
    private final String mSdkVersion;
    private final int mStatusCode;
    private final long mTimeStamp;
    private final String mTransactionId;
    private final String mUserAgent;
    private final String mZpTransToken;

    /**
     * The order of these assignments does not matter, because every field is final and read once
     * from the builder; unset strings are null and unset numbers are 0.
     */
    private TrackingPaymentData(Builder builder) {
        mAppId = builder.getAppId();
        mZpTransToken = builder.getZpTransToken();
        mUserAgent = builder.getUserAgent();
        mTimeStamp = builder.getTimeStamp();
        mSdkVersion = builder.getSdkVersion();
        mDestinationApp = builder.getDestinationApp();
        mTransactionId = builder.getTransactionId();
        mAppTransId = builder.getAppTransId();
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

    public String getAppTransId() {
        return mAppTransId;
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

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public String getZpTransToken() {
        return mZpTransToken;
    }

    /**
     * Here the getters come before the private constructor, but they serve the same purpose as in
     * TrackingBindingData: they are how the outer constructor reads the pending values.
     */
    public static final class Builder {

        private int mAppId;
        private String mAppSessionId;
        private String mAppTransId;
        private String mDestinationApp;
        private String mSdkVersion;
        private int mStatusCode;
        private long mTimeStamp;
        private String mTransactionId;
        private String mUserAgent;
        private String mZpTransToken;

        public int getAppId() {
            return mAppId;
        }

        public String getAppSessionId() {
            return mAppSessionId;
        }

        public String getAppTransId() {
            return mAppTransId;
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

        public String getTransactionId() {
            return mTransactionId;
        }

        public String getUserAgent() {
            return mUserAgent;
        }

        public String getZpTransToken() {
            return mZpTransToken;
        }

        private Builder() {
        }

        /**
         * Each call creates a new record from the current builder state, so one builder can
         * produce several records that differ only in the fields changed between calls.
         */
        public TrackingPaymentData build() {
            return new TrackingPaymentData(this);
        }

        public Builder setAppId(int appId) {
            mAppId = appId;
            return this;
        }

        public Builder setAppSessionId(String appSessionId) {
            mAppSessionId = appSessionId;
            return this;
        }

        public Builder setAppTransId(String appTransId) {
            mAppTransId = appTransId;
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

        public Builder setStatusCode(int statusCode) {
            mStatusCode = statusCode;
            return this;
        }

        /**
         * Stored as given, with no unit or range check; a record built without this call has
         * timestamp 0.
         */
        public Builder setTimeStamp(long timeStamp) {
            mTimeStamp = timeStamp;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            mTransactionId = transactionId;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        /**
         * The token is kept as a plain string and its reference is stored in the record; no
         * trimming or null check is applied.
         */
        public Builder setZpTransToken(String zpTransToken) {
            mZpTransToken = zpTransToken;
            return this;
        }

    }

}
