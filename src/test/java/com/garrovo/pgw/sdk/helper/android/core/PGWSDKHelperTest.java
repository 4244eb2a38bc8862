/*
 * Drives PGWSDKHelper's payment methods under Robolectric. Each test builds a provider from
 * transaction or provider JSON plus the host activity and calls a helper method with a Results
 * collector. It then runs the main looper so the helper's posted work can start a payment
 * activity. startedActivity checks that activity's class and creates it. The test then plays the
 * outside app's part, with a return link or an activity result, and reads the codes the collector
 * gathered. setUp initialises the SDK and a fresh host before every test.
 */
package com.garrovo.pgw.sdk.helper.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import com.garrovo.pgw.sdk.android.builder.PGWSDKParamsBuilder;
import com.garrovo.pgw.sdk.android.core.PGWSDK;
import com.garrovo.pgw.sdk.android.helper.JSONHelper;
import com.garrovo.pgw.sdk.android.model.PaymentProvider;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.helper.android.builder.PaymentProviderBuilder;
import com.garrovo.pgw.sdk.helper.android.callback.PaymentResultResponseCallback;
import com.garrovo.pgw.sdk.helper.android.model.BasePaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPayment;
import com.garrovo.pgw.sdk.helper.android.payment.deeplink.DeepLinkPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPayment;
import com.garrovo.pgw.sdk.helper.android.payment.googlepay.GooglePayPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.macaupass.MacauPassPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.payment.zalopay.ZaloPayPayment;
import com.garrovo.pgw.sdk.helper.android.payment.zalopay.ZaloPayPaymentResultResponse;
import com.garrovo.pgw.sdk.helper.android.proguard.MacauPassPayment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric supplies the Android classes, the main looper and the activity shadows that every
 * step below relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class PGWSDKHelperTest {

    /**
     * The activity from which the helper starts each payment activity; its shadow records the
     * started intents that startedActivity reads.
     */
    private Activity host;

    /**
     * Collects every response in arrival order, so a test can check intermediate codes as well as
     * the final one.
     */
    static class Results<T extends BasePaymentResultResponse> implements PaymentResultResponseCallback<T> {
        final List<T> responses = new ArrayList<>();

        @Override
        public void onResponse(T response) {
            responses.add(response);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A failure reported through the callback becomes an AssertionError, so it fails the
            // test instead of being quietly collected.
            throw new AssertionError(throwable);
        }

        /**
         * The code of the newest response; with no response yet, get(-1) throws, which also fails
         * a test that expected one.
         */
        String lastCode() {
            return responses.get(responses.size() - 1).getResponseCode();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The SDK is set up from an empty JSON object before each test, so every test starts from
        // the same configuration.
        PGWSDK.initialize(PGWSDKParamsBuilder.parse(RuntimeEnvironment.getApplication(), "{}"));
        // setup() takes the host through create, start and resume, so it can start activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs what the helper posted, then creates the payment activity it started. */
    private <A extends Activity> A startedActivity(Class<A> type) {
        // Runs the work the helper posted to the main looper; without this, no activity has been
        // started yet and getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        // Comparing class names checks that the helper chose the payment activity matching the
        // method that was called.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The activity is built from the very intent the helper sent, so it receives whatever the
        // helper put in that intent.
        A activity = Robolectric.buildActivity(type, started).setup().get();
        // Idling again lets work the new activity posted during setup run before the test inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void deepLinkPaymentOpensTheAppThenTakesTheReturnLink() throws Exception {
        // The transaction's data field carries the link that the payment activity must open.
        TransactionResultResponse transaction = JSONHelper.fromJson(
                "{\"channelCode\":\"WALLET\",\"data\":\"walletapp://pay?order=1\"}", TransactionResultResponse.class);
        Results<DeepLinkPaymentResultResponse> results = new Results<>();
        PGWSDKHelper.getInstance().proceedDeepLinkPayment(
                new PaymentProviderBuilder(host).setTransactionResultResponse(transaction).build(), results);

        DeepLinkPayment payment = startedActivity(DeepLinkPayment.class);
        // Once the payment activity has opened the link, a response with code 0003 has already
        // reached the collector, before any return.
        assertEquals("0003", results.lastCode());
        // The activity passes the transaction's data link to the next activity it starts,
        // unchanged.
        assertEquals(Uri.parse("walletapp://pay?order=1"), shadowOf(payment).getNextStartedActivity().getData());

        // The return arrives as a VIEW intent on a new DeepLinkPayment instance, the way a
        // browsable link reopens the app; its paymentToken value contains a plus sign.
        Intent returned = new Intent(Intent.ACTION_VIEW,
                Uri.parse("pgwcom.lornefen.androidapp://gateway.example?paymentToken=tok+en"));
        // Setting up this second instance is what delivers the return and reports the final
        // response to the same collector.
        Robolectric.buildActivity(DeepLinkPayment.class, returned).setup();
        assertEquals("0000", results.lastCode());
        // The token reads back as tok+en, so the plus is kept as written rather than decoded to a
        // space.
        assertEquals("tok+en", results.responses.get(results.responses.size() - 1).getPaymentToken());

        // The result handed on in a parcel keeps its token and code
        Parcel parcel = Parcel.obtain();
        // Writing and reading back through a Parcel checks that CREATOR reads the fields in the
        // order writeToParcel wrote them.
        results.responses.get(results.responses.size() - 1).writeToParcel(parcel, 0);
        // Rewinds to the start before reading; otherwise createFromParcel would begin at the end
        // of the written data.
        parcel.setDataPosition(0);
        DeepLinkPaymentResultResponse restored = DeepLinkPaymentResultResponse.CREATOR.createFromParcel(parcel);
        assertEquals("tok+en", restored.getPaymentToken());
        assertEquals("0000", restored.getResponseCode());
    }

    @Test
    public void deepLinkPaymentWithoutLinksFailsValidation() throws Exception {
        Results<DeepLinkPaymentResultResponse> results = new Results<>();
        // An empty TransactionResultResponse has neither data nor fallbackData, so the helper
        // reports a validation failure.
        PGWSDKHelper.getInstance().proceedDeepLinkPayment(
                new PaymentProviderBuilder(host).setTransactionResultResponse(new TransactionResultResponse()).build(), results);
        // Lets any work the helper posted deliver its response before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0099", results.lastCode());
        // The description names the missing fields, here data and fallbackData together.
        assertTrue(results.responses.get(0).getResponseDescription().contains("data, fallbackData"));
    }

    @Test
    public void googlePayIsUnsupportedWithoutPlayServices() throws Exception {
        // Every field is present, unlike in the next test's provider, so validation passes and the
        // outcome comes from the support check.
        PaymentProvider provider = JSONHelper.fromJson("{\"capabilities\":[\"PAN_ONLY\"],\"channels\":[\"VI\",\"MA\"],"
                + "\"merchantInfo\":{\"id\":\"M001\",\"name\":\"Shop\",\"countryCode\":\"TH\"},"
                + "\"transactionInfo\":{\"amount\":\"10.00\",\"currencyCode\":\"THB\"}}", PaymentProvider.class);
        Results<GooglePayPaymentResultResponse> results = new Results<>();
        PGWSDKHelper.getInstance().supportGooglePayPayment(
                new PaymentProviderBuilder(host).setPaymentProvider(provider).build(), results);

        // supportGooglePayPayment also goes through a payment activity; the code reported once
        // that activity is created is 0003.
        startedActivity(GooglePayPayment.class);
        assertEquals("0003", results.lastCode());
    }

    @Test
    public void googlePayWithoutAmountFailsValidation() throws Exception {
        // Same shape as above, but transactionInfo has no amount and merchantInfo holds only a
        // country code.
        PaymentProvider provider = JSONHelper.fromJson("{\"capabilities\":[\"PAN_ONLY\"],\"channels\":[\"VI\"],"
                + "\"merchantInfo\":{\"countryCode\":\"TH\"},\"transactionInfo\":{\"currencyCode\":\"THB\"}}", PaymentProvider.class);
        Results<GooglePayPaymentResultResponse> results = new Results<>();
        PGWSDKHelper.getInstance().proceedGooglePayPayment(
                new PaymentProviderBuilder(host).setPaymentProvider(provider).build(), results);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0099", results.lastCode());
        // The description must mention amount, the field that this provider leaves out.
        assertTrue(results.responses.get(0).getResponseDescription().contains("for amount,"));
    }

    @Test
    public void zaloPayPaymentReportsTheWalletAnswer() throws Exception {
        TransactionResultResponse transaction = JSONHelper.fromJson(
                "{\"channelCode\":\"ZALOPAY\",\"data\":\"zalopay://pay?token=zp1\"}", TransactionResultResponse.class);
        Results<ZaloPayPaymentResultResponse> results = new Results<>();
        PGWSDKHelper.getInstance().proceedZaloPayPayment(
                new PaymentProviderBuilder(host).setTransactionResultResponse(transaction).build(), results);

        // The payment activity starts the wallet for a result, so the wallet's answer comes back
        // through the activity's result callback.
        ZaloPayPayment payment = startedActivity(ZaloPayPayment.class);
        ShadowActivity.IntentForResult wallet = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(Uri.parse("zalopay://pay?token=zp1"), wallet.intent.getData());
        // A RESULT_CANCELED answer with no data intent is reported as code 0001, with the
        // description checked below.
        shadowOf(payment).receiveResult(wallet.intent, Activity.RESULT_CANCELED, null);
        assertEquals("0001", results.lastCode());
        assertEquals("The payment cancelled, please check ZaloPayResult for more information.",
                results.responses.get(0).getResponseDescription());
    }

    @Test
    public void aFailedMacauPassPaymentSaysWhereToLook() throws Exception {
        TransactionResultResponse transaction = JSONHelper.fromJson(
                "{\"channelCode\":\"MPAY\",\"data\":\"macaupass://pay?token=mp1\"}", TransactionResultResponse.class);
        Results<MacauPassPaymentResultResponse> results = new Results<>();
        PGWSDKHelper.getInstance().proceedMacauPassPayment(
                new PaymentProviderBuilder(host).setTransactionResultResponse(transaction).build(), results);

        MacauPassPayment payment = startedActivity(MacauPassPayment.class);
        // RESULT_FIRST_USER, a result code that is neither OK nor cancelled, is reported as 0003
        // with the failure description.
        shadowOf(payment).receiveResult(shadowOf(payment).getNextStartedActivityForResult().intent, Activity.RESULT_FIRST_USER, null);
        assertEquals("0003", results.lastCode());
        assertEquals("The payment failed, please check PayResult for more information.",
                results.responses.get(0).getResponseDescription());
    }
}
