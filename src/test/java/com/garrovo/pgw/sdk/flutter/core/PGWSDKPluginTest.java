/*
 * Exercises the Flutter plug-in of the same SDK through PGWSDKExample, which attaches it to a
 * FlutterEngine for a Robolectric activity and returns each call's replies as a list. Setup points
 * the SDK at a local PaymentGatewayServer and reports Wi-Fi, as the Android SDK tests do. A
 * success arrives as one value, mostly a JSON string. An error arrives as three items: code,
 * message and details.
 */
package com.garrovo.pgw.sdk.flutter.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.garrovo.pgw.sdk.android.PaymentGatewayServer;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.flutter.core.examples.PGWSDKExample;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class PGWSDKPluginTest {
    private final PaymentGatewayServer gateway = new PaymentGatewayServer(com.garrovo.pgw.sdk.android.securepay.APIEnvironment.Sandbox);
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        System.setProperty(APIEnvironment.API_URL_PROPERTY, gateway.start());
        // The activity is fully set up because PGWSDKExample.attach builds the engine around it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(APIEnvironment.API_URL_PROPERTY);
        gateway.stop();
    }

    @Test
    public void initializeThenAPaymentOptionRequestIsAnsweredThroughTheChannels() throws Exception {
        FlutterEngine engine = PGWSDKExample.attach(activity);
        // initialize answers with an empty JSON object, printed as "{ }".
        assertEquals(List.of("{ }"), PGWSDKExample.call(engine, "PGWApi", "initialize",
                "{\"apiEnvironment\":\"Sandbox\",\"clientID\":\"client-1\",\"locale\":\"th\"}"));
        assertEquals(List.of("client-1"), PGWSDKExample.call(engine, "PGWApi", "clientId"));
        // configuration answers with a JSON string, so the reply is cast before it is parsed.
        JSONObject configuration = new JSONObject((String) PGWSDKExample.call(engine, "PGWApi", "configuration").get(0));
        assertEquals("Sandbox", configuration.getString("apiEnvironment"));

        List<Object> options = PGWSDKExample.call(engine, "PGWApi", "paymentOption", "{\"paymentToken\":\"token-1\"}");
        assertEquals(1, options.size());
        assertEquals("0000", new JSONObject((String) options.get(0)).getString("responseCode"));
        // The paymentOption request reached the gateway on the same path that the Android SDK
        // uses.
        assertEquals("/payment/4.3/paymentOption", gateway.takeRequest().getPath());

        // Once the engine lets go of the plug-in, nothing answers.
        engine.destroy();
        // After destroy the call gets no reply at all, so the helper returns null rather than a
        // list.
        assertNull(PGWSDKExample.call(engine, "PGWApi", "clientId"));
    }

    @Test
    public void failuresComeBackAsErrorReplies() throws Exception {
        FlutterEngine engine = PGWSDKExample.attach(activity);
        // A helper-channel method answers with an error of code "0099", its message and empty
        // details, even before initialize.
        assertEquals(List.of("0099", "The Apple Pay unsupported on Android.", ""),
                PGWSDKExample.call(engine, "PGWHelperApi", "supportApplePayPayment", "{}"));

        PGWSDKExample.call(engine, "PGWApi", "initialize", "{\"apiEnvironment\":\"Sandbox\",\"clientID\":\"client-1\"}");
        gateway.refuse = true;
        List<Object> refused = PGWSDKExample.call(engine, "PGWApi", "paymentOption", "{\"paymentToken\":\"token-1\"}");
        // A refused gateway call also comes back as an error reply: code "0099" first, then a
        // message containing 503.
        assertEquals("0099", refused.get(0));
        assertTrue(String.valueOf(refused.get(1)), String.valueOf(refused.get(1)).contains("503"));
    }
}
