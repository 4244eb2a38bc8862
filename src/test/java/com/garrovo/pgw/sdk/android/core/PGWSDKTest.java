/*
 * Drives the SDK end to end under Robolectric against a local PaymentGatewayServer. Its URL goes
 * into a system property before the SDK is initialised from a JSON config. Each test sends
 * requests through PGWSDK.getInstance and waits for the callback by idling the main looper. The
 * gateway records every request, so the tests check paths, headers and bodies as well as answers,
 * including that card data leaves only in encrypted form. Connectivity is set on the shadow
 * ConnectivityManager, so changing the transport decides whether the SDK tries a request at all.
 */
package com.garrovo.pgw.sdk.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.garrovo.pgw.sdk.android.PaymentGatewayServer;
import com.garrovo.pgw.sdk.android.builder.CardPaymentBuilder;
import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder;
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback;
import com.garrovo.pgw.sdk.android.enums.APIEnvironment;
import com.garrovo.pgw.sdk.android.model.PaymentCode;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest;
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class PGWSDKTest {

    /**
     * Two APIEnvironment types are in use: the fully named securepay one configures the server,
     * and the imported one supplies the URL property name.
     */
    private final PaymentGatewayServer gateway = new PaymentGatewayServer(com.garrovo.pgw.sdk.android.securepay.APIEnvironment.Sandbox);
    private Context context;

    /** Collects the one answer of a request. */
    static class Answer<T> implements APIResponseCallback<T> {
        /**
         * Set by whichever callback runs; await stops as soon as either field is non-null.
         */
        T response;
        Throwable error;

        @Override
        public void onResponse(T response) {
            this.response = response;
        }

        @Override
        public void onFailure(Throwable error) {
            this.error = error;
        }

        /**
         * Polls up to 500 times, each time idling the main looper so that posted callbacks run and
         * then sleeping 10 ms, so it gives up after about 5 seconds. It returns even if no answer
         * came, and then both fields are still null.
         */
        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The gateway's URL is set before the SDK is initialised below; tearDown clears it and
        // stops the server so that each test starts fresh.
        System.setProperty(APIEnvironment.API_URL_PROPERTY, gateway.start());
        context = RuntimeEnvironment.getApplication();
        // Wi-Fi counts as connected here; the offline case switches to Bluetooth later.
        setTransport(NetworkCapabilities.TRANSPORT_WIFI);
        PGWSDK.initialize(PGWSDKParamsBuilder.parse(context,
                "{\"apiEnvironment\":\"Sandbox\",\"clientID\":\"client-1\",\"locale\":\"th\"}"));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(APIEnvironment.API_URL_PROPERTY);
        gateway.stop();
    }

    /**
     * Gives the active network capabilities with just this one transport, so the SDK's
     * connectivity check sees only that.
     */
    private void setTransport(int transport) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @Test
    public void initializeThenTwoRequestsAreAnsweredByTheGateway() throws Exception {
        JSONObject configuration = new JSONObject(PGWSDK.getInstance().getConfiguration());
        assertEquals("Sandbox", configuration.getString("apiEnvironment"));
        // The config is written with the key clientID but read back as clientId.
        assertEquals("client-1", configuration.getString("clientId"));

        Answer<PaymentOptionResponse> options = new Answer<>();
        PGWSDK.getInstance().paymentOption(new PaymentOptionRequest("token-1"), options);
        options.await();
        assertEquals("0000", options.response.getResponseCode());
        assertEquals("Stand-in merchant", options.response.getMerchantInfo().getName());
        assertEquals("10.00", options.response.getTransactionInfo().getAmount());
        // takeRequest yields what the gateway recorded, so the test can check the path, the client
        // type header and that the body carries the client id and locale given at initialisation.
        RecordedRequest sent = gateway.takeRequest();
        assertEquals("/payment/4.3/paymentOption", sent.getPath());
        assertEquals("ANDROID", sent.getHeader("X-PGW-Client-Type"));
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        assertEquals("client-1", body.getString("clientId"));
        assertEquals("th", body.getString("locale"));

        Answer<TransactionStatusResponse> status = new Answer<>();
        PGWSDK.getInstance().transactionStatus(new TransactionStatusRequest("token-1"), status);
        status.await();
        // The status request is answered with the gateway's NOT_PAID code.
        assertEquals(PaymentGatewayServer.NOT_PAID, status.response.getResponseCode());
    }

    @Test
    public void aUiTokenSentAgainWithTheSameRequestIsStillAUiRequest() throws Exception {
        // The token is itself JSON with a ui wrapper; the SDK has to mark the request as UI and
        // send the inner token as paymentToken.
        PaymentOptionRequest request = new PaymentOptionRequest("{\"ui\":{\"paymentToken\":\"token-1\"}}");
        // The same request object is sent twice, so both sends must come out alike: tagged UI and
        // carrying the unwrapped token.
        for (int i = 0; i < 2; i++) {
            Answer<PaymentOptionResponse> options = new Answer<>();
            PGWSDK.getInstance().paymentOption(request, options);
            options.await();
            RecordedRequest sent = gateway.takeRequest();
            assertEquals("UI", sent.getHeader("X-PGW-SDK-Type"));
            assertEquals("token-1", new JSONObject(sent.getBody().readUtf8()).getString("paymentToken"));
        }
    }

    @Test
    public void cardDataReachesTheGatewayOnlyEncrypted() throws Exception {
        TransactionResultRequest request = new TransactionResultRequest("token-1");
        request.setPayment(new CardPaymentBuilder(new PaymentCode("CC"), "4111111111111111")
                .setExpiryMonth(12).setExpiryYear(2030).setSecurityCode("123").setName("A B").build());
        Answer<TransactionResultResponse> result = new Answer<>();
        PGWSDK.getInstance().proceedTransaction(request, result);
        result.await();

        // The transaction is answered with NOT_PAID, while the card checks below look at what was
        // actually sent.
        assertEquals(PaymentGatewayServer.NOT_PAID, result.response.getResponseCode());
        String sent = gateway.takeRequest().getBody().readUtf8();
        // The body carries a securePayToken and never the plain card number. The gateway decrypts
        // it into lastCard, where the number, expiry month and payment token must match what was
        // given.
        assertTrue(sent, sent.contains("securePayToken"));
        assertFalse(sent.contains("4111111111111111"));
        assertEquals("4111111111111111", gateway.lastCard.getString("cardNo"));
        assertEquals(12, gateway.lastCard.getInt("expiryMonth"));
        assertEquals("token-1", gateway.lastCard.getString("paymentToken"));
    }

    @Test
    public void aRefusingGatewayOrNoConnectionFailsTheRequest() throws Exception {
        // With refuse set, the gateway turns requests away, and the failure message must contain
        // 503.
        gateway.refuse = true;
        Answer<PaymentOptionResponse> refused = new Answer<>();
        PGWSDK.getInstance().paymentOption(new PaymentOptionRequest("token-1"), refused);
        refused.await();
        assertNotNull(refused.error);
        assertTrue(refused.error.getMessage(), refused.error.getMessage().contains("503"));

        // With only Bluetooth the SDK counts as offline and fails without sending. The assertion
        // needs no await because the error is already set when paymentOption returns.
        setTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        Answer<PaymentOptionResponse> offline = new Answer<>();
        PGWSDK.getInstance().paymentOption(new PaymentOptionRequest("token-1"), offline);
        assertEquals("Failed to connect to server.", offline.error.getMessage());

        Answer<PaymentOptionResponse> noRequest = new Answer<>();
        // A null request is turned down with its own message, also before any network call.
        PGWSDK.getInstance().paymentOption(null, noRequest);
        assertEquals("Request object cannot be null. Please set create request object.", noRequest.error.getMessage());
        // Of the three calls in this test, only the refused one reached the gateway.
        assertEquals(1, gateway.requestCount());
    }

    @Test
    public void aClientIdIsGeneratedOnceWhenNoneIsGiven() throws Exception {
        // An empty config makes the SDK generate a 36-character client id.
        PGWSDK.initialize(PGWSDKParamsBuilder.parse(context, "{}"));
        String generated = PGWSDK.getInstance().getClientId();
        assertEquals(36, generated.length());
        // Initialising again with no config keeps the generated id instead of making a new one.
        PGWSDK.initialize(PGWSDKParamsBuilder.parse(context, null));
        assertEquals(generated, PGWSDK.getInstance().getClientId());
    }
}
