/*
 * Stand-in for the payment gateway (a billing service, not rebuilt): an HTTP server on 127.0.0.1 that answers
 * each SDK endpoint in the JSON the SDK parses. A transaction is never paid: payment and transaction status
 * answer "4001 Transaction is not paid". Card data comes as the card-encryption stand-in's token, which it
 * decrypts with the same key (lastCard). refuse makes it answer 503 to everything.
 */
package com.garrovo.pgw.sdk.android;

import com.garrovo.pgw.sdk.android.securepay.APIEnvironment;
import com.garrovo.pgw.sdk.android.securepay.SecurePaySDK;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

public class PaymentGatewayServer extends Dispatcher {

    public static final String NOT_PAID = "4001";

    private final MockWebServer server = new MockWebServer();
    private final APIEnvironment cardKeyEnvironment;
    public volatile boolean refuse;
    public volatile JSONObject lastCard;

    public PaymentGatewayServer(APIEnvironment cardKeyEnvironment) {
        this.cardKeyEnvironment = cardKeyEnvironment;
        server.setDispatcher(this);
    }

    /** Starts on loopback and returns the API base URL to give the SDK. */
    public String start() throws IOException {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/payment/4.3").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (refuse) return new MockResponse().setResponseCode(503).setBody("{}");
        try {
            String path = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
            JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
            String token = body.optString("paymentToken", "");
            JSONObject answer = new JSONObject().put("responseCode", "0000").put("responseDescription", "Success.")
                    .put("paymentToken", token);
            switch (path) {
                case "paymentOption":
                    answer.put("merchantDetails", new JSONObject().put("id", "M001").put("name", "Stand-in merchant")
                            .put("countryCode", "TH"));
                    answer.put("transactionDetails", new JSONObject().put("amount", "10.00").put("currencyCode", "THB"));
                    break;
                case "payment":
                    JSONObject data = body.optJSONObject("payment") != null
                            ? body.getJSONObject("payment").optJSONObject("data") : null;
                    if (data != null && data.has("securePayToken")) {
                        lastCard = decrypt(data.getString("securePayToken"));
                        if (lastCard == null) {
                            return json(answer.put("responseCode", "9080").put("responseDescription", "Invalid card data."));
                        }
                    }
                    // falls through: a transaction is never paid here
                case "transactionStatus":
                    answer.put("responseCode", NOT_PAID).put("responseDescription", "Transaction is not paid.");
                    break;
                case "cancelTransaction": case "customerTokenInfo": case "exchangeRate": case "loyaltyPointInfo":
                case "paymentNotification": case "paymentOptionDetails": case "initialization": case "userPreference":
                    break;
                default:
                    return new MockResponse().setResponseCode(404).setBody("{}");
            }
            return json(answer);
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400).setBody("{}");
        }
    }

    private static MockResponse json(JSONObject answer) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    private JSONObject decrypt(String token) {
        try {
            byte[] all = Base64.getDecoder().decode(token);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, SecurePaySDK.key(cardKeyEnvironment), new GCMParameterSpec(128, all, 0, 12));
            byte[] plain = cipher.doFinal(Arrays.copyOfRange(all, 12, all.length));
            return new JSONObject(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
