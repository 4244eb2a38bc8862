/*
 * Holds the parts of one HTTP call: method, URL, query, headers, timeout and body. All are set
 * once in the constructor and read back through getters.
 */
package vn.weldalia.sdk.analytic.network.http;

import java.util.Map;

public class HttpRequest {
    private final HttpMethod mMethod;
    private final String mUrl;
    /**
     * Analytics passes an empty query and puts the whole address in the url.
     */
    private final String mQuery;
    private final Map<String, String> mHeaders;
    private final int mTimeoutMillis;
    private final RequestBody mBody;

    public HttpRequest(HttpMethod method, String url, String query, Map<String, String> headers,
                       int timeoutMillis, RequestBody body) {
        mMethod = method;
        mUrl = url;
        mQuery = query;
        mHeaders = headers;
        mTimeoutMillis = timeoutMillis;
        mBody = body;
    }

    public HttpMethod getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getQuery() {
        return mQuery;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * The connect and read timeouts both return the one constructor value, so they can't be set
     * apart.
     */
    public int getConnectTimeout() {
        return mTimeoutMillis;
    }

    public int getReadTimeout() {
        return mTimeoutMillis;
    }

    public RequestBody getBody() {
        return mBody;
    }
}
