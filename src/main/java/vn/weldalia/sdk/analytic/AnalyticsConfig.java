/*
 * Holds the base URL and request timeout for the analytics client, and is created only through
 * Builder: newBuilder returns an empty builder, its setters chain, and build copies the builder's
 * current values into an immutable config.
 */
package vn.weldalia.sdk.analytic;

public final class AnalyticsConfig {

    private static final int DEFAULT_REQUEST_TIMEOUT_MILLIS = 15 * 1000;
    private final String mBaseUrl;
    private final int mRequestTimeoutMillis;

    private AnalyticsConfig(Builder builder) {
        mBaseUrl = builder.mBaseUrl;
        mRequestTimeoutMillis = builder.mRequestTimeoutMillis;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public final String getBaseUrl() {
        return mBaseUrl;
    }

    public final int getRequestTimeoutMillis() {
        return mRequestTimeoutMillis;
    }

    public static final class Builder {

        private String mBaseUrl;
        private int mRequestTimeoutMillis;

        private Builder() {
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(this);
        }

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setRequestTimeoutMillis(int requestTimeoutMillis) {
            // A zero or negative timeout becomes 15000 ms. If this setter is never called, the
            // built config keeps 0, because the default is applied only here.
            if (requestTimeoutMillis <= 0) {
                requestTimeoutMillis = DEFAULT_REQUEST_TIMEOUT_MILLIS;
            }
            mRequestTimeoutMillis = requestTimeoutMillis;
            return this;
        }

    }

}
