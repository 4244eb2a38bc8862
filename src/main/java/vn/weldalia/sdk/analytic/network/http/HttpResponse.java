/*
 * Carries the status code, message, content type and connection of one answer; only the code has a
 * getter.
 */
package vn.weldalia.sdk.analytic.network.http;

import javax.net.ssl.HttpsURLConnection;

/** A server's answer; EMPTY stands for a request that failed before any answer. */
public class HttpResponse {
    /**
     * Code -1 marks that no HTTP status was received, so a caller that compares the code with 200,
     * as Analytics does, counts it as a failure.
     */
    public static final HttpResponse EMPTY = new HttpResponse(-1, "", "", null);

    private final int mCode;
    private final String mMessage;
    private final String mContentType;
    private final HttpsURLConnection mConnection;

    public HttpResponse(int code, String message, String contentType, HttpsURLConnection connection) {
        mCode = code;
        mMessage = message;
        mContentType = contentType;
        mConnection = connection;
    }

    public int getCode() {
        return mCode;
    }
}
