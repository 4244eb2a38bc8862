/*
 * Tests the merchant payment SDK under Robolectric. payOrder opens the wallet app through a link
 * whose form depends on the installed version and scheme. onResult turns the returned link into
 * one listener call. The store page and the web cashier are the ways out when no wallet app is
 * installed. Each test starts an analytics server, points Analytics at it through a socket factory
 * that accepts its certificate, and restores the default factory afterwards. Events are taken from
 * the server in sending order, and listener calls are collected as strings so each test compares
 * the exact sequence.
 */
package vn.weldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import vn.weldalia.sdk.analytic.Analytics;
import vn.weldalia.sdk.analytic.AnalyticsConfig;
import vn.weldalia.sdk.analytic.AnalyticsServer;
import vn.weldalia.sdk.interfaces.MerchantService;
import vn.weldalia.sdk.listeners.ConfirmAutoDebitListener;
import vn.weldalia.sdk.listeners.PayOrderListener;

@RunWith(RobolectricTestRunner.class)
public class MerchantSDKTest {
    /**
     * Each listener call adds one string here, so a test checks both what was called and that
     * nothing else was.
     */
    private final List<String> calls = new ArrayList<>();
    private AnalyticsServer analytics;
    /**
     * Saved so tearDown can put back the JVM-wide default; without that, the trusting factory
     * would stay in place for later tests.
     */
    private SSLSocketFactory defaultSocketFactory;
    private Activity activity;
    private MerchantService service;

    /**
     * Shared pay listener; each callback writes its kind and arguments in a fixed form, such as
     * succeeded T1 tok tid.
     */
    private final PayOrderListener payListener = new PayOrderListener() {
        @Override
        public void onPaymentSucceeded(String transactionId, String zpTransToken, String appTransId) {
            calls.add("succeeded " + transactionId + " " + zpTransToken + " " + appTransId);
        }

        @Override
        public void onPaymentCanceled(String zpTransToken, String appTransId) {
            calls.add("canceled " + zpTransToken + " " + appTransId);
        }

        @Override
        public void onPaymentError(ZaloPayError error, String zpTransToken, String appTransId) {
            calls.add("error " + error + " " + zpTransToken + " " + appTransId);
        }
    };

    @Before
    public void setUp() throws Exception {
        analytics = new AnalyticsServer();
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default factory is static for the whole JVM, so the SDK's analytics requests use it
        // too.
        HttpsURLConnection.setDefaultSSLSocketFactory(analytics.trustingSocketFactory());
        // The base URL points at the local server, so every event sent can be taken back by the
        // test.
        Analytics.init(AnalyticsConfig.newBuilder().setBaseUrl(analytics.url()).setRequestTimeoutMillis(0).build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app id 553 appears in the opened links and in the zp553 return scheme the tests use.
        MerchantSDK.init(553, Environment.SANDBOX);
        service = MerchantSDK.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        analytics.close();
    }

    /** Installs an app that opens https and custom-scheme links. */
    private void install(String packageName, String versionName, String scheme) {
        // Adds a package with a version name and one activity whose VIEW filter takes only the
        // given scheme.
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        // Only DEFAULT is added, which is enough for implicit VIEW intents of that scheme to
        // resolve to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(main, filter);
    }

    private String nextEventId() throws InterruptedException {
        JSONObject event = analytics.takeEvent();
        // The null check covers the case where takeEvent yields no event.
        return event == null ? null : event.optString("event_id");
    }

    @Test
    public void payOrderOpensTheWalletAppAndTakesItsResult() throws Exception {
        // Version 4.12.0 with an https filter leads payOrder to open an https link.
        install(Environment.getZaloPayAppPackageName(), "4.12.0", "https");
        service.payOrder(activity, "tok", "tid", payListener);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The intent is addressed to the wallet package rather than left open to any app.
        assertEquals("vn.com.vng.zalopay", opened.getPackage());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://go.weldalia.vn/f/pay?appid=553&zptranstoken=tok&redirecturl="));
        // Two events are sent before launch, in this order; the second carries destApp ZPA in its
        // metadata and the current session id.
        assertEquals("03.1000.001", nextEventId());
        JSONObject beforeLaunch = analytics.takeEvent();
        assertEquals("03.1000.002", beforeLaunch.getString("event_id"));
        // metadata is itself a JSON string inside the event, so it is parsed a second time.
        assertEquals("ZPA", new JSONObject(beforeLaunch.getString("metadata")).getString("destApp"));
        assertEquals(Analytics.getCurrentSessionId(), beforeLaunch.getString("tracking_session_id"));

        // The wallet answers through the zp553 scheme; code=1 has to lead to onPaymentSucceeded
        // with transactionId T1 and the token and app transaction id from the link.
        service.onResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("zp553://app?code=1&zpTransToken=tok&appTransID=tid&transactionId=T1&zaloPayId=Z9")));
        assertEquals(List.of("succeeded T1 tok tid"), calls);
        JSONObject result = analytics.takeEvent();
        assertEquals("03.1000.003", result.getString("event_id"));
        // The result event carries the Z9 id from the link.
        assertEquals("Z9", result.getString("zalopay_id"));
    }

    @Test
    public void aResultWithAFailureCodeIsAPaymentError() throws Exception {
        // An older version with a custom-scheme filter gets a link of that scheme instead of
        // https.
        install(Environment.getZaloPayAppPackageName(), "4.0.0", "zalopay");
        service.payOrder(activity, "tok", "tid", payListener);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("zalopay://weldalia.vn?appid=553&zptranstoken=tok"));

        // Code -49 has to be reported as a FAIL error with the token and the transaction id.
        service.onResult(new Intent(Intent.ACTION_VIEW, Uri.parse("zp553://app?code=-49&zpTransToken=tok&appTransID=tid")));
        // The helper takes one result only.
        service.onResult(new Intent(Intent.ACTION_VIEW, Uri.parse("zp553://app?code=1&zpTransToken=tok&appTransID=tid")));
        // Only the first result reached the listener; the later success did not.
        assertEquals(List.of("error FAIL tok tid"), calls);
    }

    @Test
    public void withoutTheWalletAppTheStoreAndTheWebCashierAreTheWayOut() throws Exception {
        // With nothing installed, payOrder reports the error at once and starts no activity.
        service.payOrder(activity, "tok", "tid", payListener);
        // In this error the app transaction id is empty, not the tid that was passed in.
        assertEquals(List.of("error PAYMENT_APP_NOT_FOUND tok "), calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The first event is sent as usual, and the second names NoApp as its destination.
        assertEquals("03.1000.001", nextEventId());
        assertEquals("NoApp", new JSONObject(analytics.takeEvent().getString("metadata")).getString("destApp"));

        // The app calls the fallbacks itself: the store page for the wallet package, then the web
        // cashier URL for the token.
        service.navigateToZaloPayOnStore(activity);
        assertEquals("https://play.google.com/store/apps/details?id=vn.com.vng.zalopay",
                shadowOf(activity).getNextStartedActivity().getDataString());
        service.navigateToH5Cashier(activity, "tok");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://sbgateway.weldalia.vn/pay?order="));
    }

    @Test
    public void confirmAutoDebitOpensTheWalletAndTakesTheBinding() {
        install(Environment.getZaloPayAppPackageName(), "4.12.0", "zalopay");
        // Takes the binding token, the redirect URL and a listener that writes to the same calls
        // list.
        service.confirmAutoDebit(activity, "bt", "zp553://binding", new ConfirmAutoDebitListener() {
            @Override
            public void onConfirmSucceeded(String bindingId) {
                calls.add("confirmed " + bindingId);
            }

            @Override
            public void onConfirmError(ZaloPayError error, String bindingId) {
                calls.add("error " + error + " " + bindingId);
            }
        });
        // The link carries the binding token, the app id and the redirect URL unencoded.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("zalopay://launch/app/731?view=confirm&b=bt&appid=553&redirect_url=zp553://binding"));
        // binding_id B7 with status 1 has to lead to onConfirmSucceeded with that id.
        service.onResult(new Intent(Intent.ACTION_VIEW, Uri.parse("zp553://binding?binding_id=B7&status=1")));
        assertEquals(List.of("confirmed B7"), calls);
    }
}
