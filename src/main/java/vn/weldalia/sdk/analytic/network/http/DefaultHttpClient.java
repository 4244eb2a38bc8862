/*
 * Sends an HttpRequest over HttpsURLConnection and wraps the status code, message, content type
 * and open connection in an HttpResponse. execute sends GET requests through executeGet, which
 * appends the query to the URL, and sends every other method through executePost, which writes a
 * body. A TLS socket factory obtained once per client is installed on each connection when one is
 * available. Any exception during a request is logged and turned into HttpResponse.EMPTY.
 */
package vn.weldalia.sdk.analytic.network.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import vn.weldalia.sdk.Logger;
import vn.weldalia.sdk.analytic.network.tls.SSLSocketFactoryHelper;
import vn.weldalia.sdk.analytic.utils.Charsets;


public class DefaultHttpClient implements HttpClient {

    private final SSLSocketFactory mTlsSocketFactory;

    DefaultHttpClient() {
        // This may return null; in that case enableTls leaves each connection on its default
        // socket factory.
        mTlsSocketFactory = SSLSocketFactoryHelper.enableTlsSocketFactory();
    }

    private void enableTls(HttpsURLConnection connection) {
        if (mTlsSocketFactory != null) {
            connection.setSSLSocketFactory(mTlsSocketFactory);
        }
    }

    private HttpResponse executeGet(HttpRequest request) {
        try {
            final String method = request.getMethod().getName();

            // Because of this cast, a non-HTTPS URL throws ClassCastException, which the catch
            // below turns into HttpResponse.EMPTY.
            final HttpsURLConnection connection = (HttpsURLConnection) new URL(getFullUrl(request)).openConnection();

            setHeaders(connection, request.getHeaders());
            enableTls(connection);

            connection.setRequestMethod(method);
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setDoInput(true);

            connection.connect();

            // The connection is passed along still open; nothing here disconnects it.
            return new HttpResponse(connection.getResponseCode(), connection.getResponseMessage(), connection.getContentType(), connection);
        } catch (Exception e) {
            Logger.e(e.toString());
            return HttpResponse.EMPTY;
        }
    }

    private HttpResponse executePost(HttpRequest request) {
        try {
            final Map<String, String> headers = request.getHeaders();

            final HttpsURLConnection connection = (HttpsURLConnection) new URL(request.getUrl()).openConnection();

            enableTls(connection);
            setHeaders(connection, headers);

            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // This checks every header value, not one particular key. If any header value equals
            // the form content type, the query string is sent as UTF-8 body bytes; otherwise the
            // body object's content is written.
            if (headers.containsValue("application/x-www-form-urlencoded")) {
                setBody(connection, request.getQuery().getBytes(Charsets.UTF_8));
            } else {
                setBody(connection, request.getBody().getContent());
            }

            connection.connect();

            return new HttpResponse(connection.getResponseCode(), connection.getResponseMessage(), connection.getContentType(), connection);
        } catch (Exception e) {
            Logger.e(e.toString());
            return HttpResponse.EMPTY;
        }
    }

    /**
     * Example: url host/p with query a=1 gives host/p?a=1, and host/p?x=1 gives host/p?x=1&a=1. A
     * url that already ends in ? or & gets no extra separator.
     */
    private String getFullUrl(HttpRequest request) {
        final String url = request.getUrl();
        final String data = request.getQuery();

        final StringBuilder urlBuilder = new StringBuilder(url);

        if (!url.contains("?")) {
            urlBuilder.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            urlBuilder.append('&');
        }

        return urlBuilder.append(data).toString();
    }

    private void setBody(HttpsURLConnection connection, byte[] content) throws IOException {
        // Opening the output stream connects implicitly, so the later connect() call adds nothing.
        // Closing the stream finishes the body before the response code is read.
        final OutputStream outputStream = connection.getOutputStream();

        outputStream.write(content);
        outputStream.flush();
        outputStream.close();
    }

    private void setHeaders(HttpsURLConnection connection, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        if (request.getMethod() == HttpMethod.GET) {
            return executeGet(request);
        } else {
            return executePost(request);
        }
    }

    public static final class Factory {

        public static HttpClient create() {
            return new DefaultHttpClient();
        }

    }

}
