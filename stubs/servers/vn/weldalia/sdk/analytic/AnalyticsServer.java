// Stand-in for the merchant SDK's analytics server: HTTPS on 127.0.0.1 with a certificate of its own;
// it takes each posted {"events":[...]} body and keeps the events in the order they came.
package vn.weldalia.sdk.analytic;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsServer implements AutoCloseable {
    private final MockWebServer server = new MockWebServer();
    private final HandshakeCertificates clientCertificates;
    private final BlockingQueue<JSONObject> events = new LinkedBlockingQueue<>();

    public AnalyticsServer() throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        clientCertificates = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    JSONArray posted = new JSONObject(request.getBody().readUtf8()).getJSONArray("events");
                    for (int i = 0; i < posted.length(); i++) {
                        JSONObject event = posted.getJSONObject(i);
                        event.getString("event_id");
                        events.add(event);
                    }
                    return new MockResponse().setResponseCode(200);
                } catch (JSONException e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "https://127.0.0.1:" + server.getPort() + "/events";
    }

    /** A socket factory that trusts this server's certificate. */
    public SSLSocketFactory trustingSocketFactory() {
        return clientCertificates.sslSocketFactory();
    }

    /** The next event that came in, or null after ten seconds without one. */
    public JSONObject takeEvent() throws InterruptedException {
        return events.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
