/*
 * Starts a payment by handing an order (app id, transaction token, redirect URL) to an installed
 * app, then turns the URI that app sends back into listener calls. execute checks its input, fills
 * a tracking builder and, on the UI thread, picks a destination: the payment app by deep link,
 * else a second app through a web URI carrying a Base64 JSON order, else an app-not-found error.
 * onResult parses the returned code into cancel, success or failure. The same
 * TrackingPaymentData.Builder instance is reused by both methods, so fields set in execute are
 * still present when the result is tracked. Each path sends one analytics event before notifying
 * the listener.
 */
package vn.weldalia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import vn.weldalia.sdk.analytic.Analytics;
import vn.weldalia.sdk.analytic.data.TrackingPaymentData;
import vn.weldalia.sdk.analytic.utils.PlatformUtils;
import vn.weldalia.sdk.interfaces.BusinessHelper;
import vn.weldalia.sdk.listeners.PayOrderListener;
import vn.weldalia.sdk.models.BaseModel;
import vn.weldalia.sdk.models.PaymentModel;

final class PaymentHelper implements BusinessHelper {

    /**
     * Older deep link, used when the installed payment app is below the go-link minimum version:
     * %1$d takes the app id and %2$s the token.
     */
    private static final String PAY_URI_V1 = "zalopay://weldalia.vn?appid=%1$d&zptranstoken=%2$s";

    private static final String PAY_URI_V2 = "zalopay.api.v2://pay?appid=%1$d&zptranstoken=%2$s&redirecturl=%3$s&STZClickID=%4$s&source=app";

    /**
     * Go-link form: %3$s receives the Base64 redirect URL and %4$s the current analytics session
     * id.
     */
    private static final String PAY_GO_URI = "https://go.weldalia.vn/f/pay?appid=%1$d&zptranstoken=%2$s&redirecturl=%3$s&STZClickID=%4$s&source=app";

    private final PayOrderListener mPayListener;

    /**
     * Shared across execute and onResult and across payments; fields are overwritten per call, not
     * reset.
     */
    private final TrackingPaymentData.Builder mTrackingDataBuilder;

    PaymentHelper(PayOrderListener listener) {
        // The SDK version is set once here and is carried by every event this instance tracks.
        mTrackingDataBuilder = TrackingPaymentData.newBuilder()
                .setSdkVersion(PlatformUtils.getVersionName());
        this.mPayListener = listener;
    }

    /**
     * Returns the go-link URI when the installed payment app's version supports it, else the older
     * deep link. Locale.US keeps %d as ASCII digits whatever the device locale.
     */
    private Uri buildAppUri(Activity activity, PaymentModel data) {
        final int appId = data.appId;
        final String zpTransToken = data.zpTransToken;

        String uri;
        if (Utils.isSupportGoLink(activity)) {
            // An empty or null redirect URL becomes an empty string rather than failing.
            final String redirectUrl = Utils.encodeBase64(data.redirectUrl);
            uri = String.format(Locale.US, PAY_GO_URI, appId, zpTransToken, redirectUrl, Analytics.getCurrentSessionId());
        } else {
            uri = String.format(Locale.US, PAY_URI_V1, appId, zpTransToken);
        }

        return Uri.parse(uri);
    }

    /**
     * Builds the web URI for the second app: the order JSON is Base64 encoded into the "order"
     * parameter, and newBuilder picks the sandbox or production base by environment.
     */
    private Uri buildZpiUri(PaymentModel data) {
        final String encodedData = this.encodeData(data);
        return ZpiPayUriBuilder.newBuilder()
                .setOrder(encodedData)
                .setSource("app")
                .setSessionId(Analytics.getCurrentSessionId())
                .build();
    }

    /**
     * Example: appId 123, token "t", redirect "r" gives
     * {"appid":123,"zptranstoken":"t","redirecturl":"r"}, then Base64 with NO_WRAP so the value
     * has no line breaks. JSONObject.put with a null value drops that key; on JSONException the
     * partly filled object is still encoded.
     */
    private String encodeData(PaymentModel data) {
        JSONObject jOrder = new JSONObject();
        try {
            jOrder.put("appid", data.appId);
            jOrder.put("zptranstoken", data.zpTransToken);
            jOrder.put("redirecturl", data.redirectUrl);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }

        return android.util.Base64.encodeToString(jOrder.toString().getBytes(), android.util.Base64.NO_WRAP);
    }

    /**
     * Records the launch attempt, including which destination was chosen, stamped with the current
     * time.
     */
    private void trackingBeforeExecuteBusiness(TrackingPaymentData data) {
        final Map<String, Object> trackingData = new HashMap<>();
        trackingData.put(TrackingPaymentData.FIELD_APP_ID, data.getAppId());
        trackingData.put(TrackingPaymentData.FIELD_ZP_TRANS_TOKEN, data.getZpTransToken());
        trackingData.put(TrackingPaymentData.FIELD_SDK_VERSION, data.getSdkVersion());
        trackingData.put(TrackingPaymentData.FIELD_TIME_STAMP, System.currentTimeMillis());
        trackingData.put(TrackingPaymentData.FIELD_USER_AGENT, data.getUserAgent());
        trackingData.put(TrackingPaymentData.FIELD_DESTINATION_APP, data.getDestinationApp());

        Analytics.trackEvent("03.1000.002", "", trackingData);
    }

    /**
     * Records the callback outcome; eventInfo is the value of the "zaloPayId" query parameter, or
     * empty when the code could not be parsed.
     */
    private void trackingReceiveResult(TrackingPaymentData data, String eventInfo) {
        final Map<String, Object> trackingData = new HashMap<>();
        trackingData.put(TrackingPaymentData.FIELD_APP_ID, data.getAppId());
        trackingData.put(TrackingPaymentData.FIELD_ZP_TRANS_TOKEN, data.getZpTransToken());
        trackingData.put(TrackingPaymentData.FIELD_SDK_VERSION, data.getSdkVersion());
        trackingData.put(TrackingPaymentData.FIELD_APP_TRANS_ID, data.getAppTransId());
        trackingData.put(TrackingPaymentData.FIELD_TRANSACTION_ID, data.getTransactionId());
        trackingData.put(TrackingPaymentData.FIELD_STATUS_CODE, data.getStatusCode());
        trackingData.put(TrackingPaymentData.FIELD_TIME_STAMP, System.currentTimeMillis());
        trackingData.put(TrackingPaymentData.FIELD_USER_AGENT, data.getUserAgent());
        trackingData.put(TrackingPaymentData.FIELD_APP_SESSION_ID, data.getAppSessionId());

        Analytics.trackEvent("03.1000.003", eventInfo, trackingData);
    }

    @Override
    public void execute(final Activity activity, BaseModel input) {
        // Reported as FAIL with empty token and app transaction id, since nothing was sent.
        if (activity == null || activity.isFinishing()) {
            mPayListener.onPaymentError(ZaloPayError.FAIL, "", "");
            Logger.e("Activity is null or finishing.");
            return;
        }

        // Also catches a null input, because instanceof is false for null.
        if (!(input instanceof PaymentModel)) {
            mPayListener.onPaymentError(ZaloPayError.INPUT_IS_INVALID, "", "");
            Logger.e("Input is invalid.");
            return;
        }
        final PaymentModel data = (PaymentModel) input;
        // Set before the UI-thread hop so both the lambda and a later onResult see these values.
        mTrackingDataBuilder.setAppId(data.appId);
        mTrackingDataBuilder.setZpTransToken(data.zpTransToken);
        mTrackingDataBuilder.setUserAgent(PlatformUtils.getUserAgent(activity));

        try {
            // If execute is already on the UI thread the lambda runs at once and its exceptions
            // reach the catch below; otherwise it is queued and only posting failures are caught.
            activity.runOnUiThread(() -> {
                final Intent intent;

                // The payment app takes priority; the second app is tried only when the first is
                // absent.
                if (Utils.isZaloPayInstalled(activity)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    // Restricting to the package keeps another handler of the same scheme from
                    // receiving the order.
                    intent.setPackage(Environment.getZaloPayAppPackageName());
                    intent.setData(buildAppUri(activity, data));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mTrackingDataBuilder.setDestinationApp("ZPA");
                } else if (Utils.isZaloInstalled(activity)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(buildZpiUri(data));
                    mTrackingDataBuilder.setDestinationApp("ZPI");
                } else {
                    // The NoApp attempt is still tracked before the error so the event reflects
                    // the failed launch.
                    mTrackingDataBuilder.setDestinationApp("NoApp");
                    trackingBeforeExecuteBusiness(mTrackingDataBuilder.build());
                    mPayListener.onPaymentError(ZaloPayError.PAYMENT_APP_NOT_FOUND, data.zpTransToken, "");
                    return;
                }

                trackingBeforeExecuteBusiness(mTrackingDataBuilder.build());
                // If no activity resolves the intent this returns without starting anything and
                // without calling the listener.
                Utils.safeStartActivity(activity, intent);
            });
        } catch (Exception e) {
            mPayListener.onPaymentError(ZaloPayError.FAIL, data.zpTransToken, "");
            Logger.e(e.toString());
        }
    }

    @Override
    public void onResult(@NonNull Uri uri) {

        // With no listener the result is dropped and nothing is tracked.
        if (mPayListener == null) {
            return;
        }

        // A missing code yields "", which parseInt rejects, sending the flow to the FAIL branch.
        final String code = Utils.safeGetQueryParam(uri, "code");
        final int statusCode;

        try {
            statusCode = Integer.parseInt(code);
            mTrackingDataBuilder.setStatusCode(statusCode);
        } catch (NumberFormatException e) {
            // Tracked with the values left from execute, since no status code could be set.
            trackingReceiveResult(mTrackingDataBuilder.build(), "");
            mPayListener.onPaymentError(ZaloPayError.FAIL, "", "");
            Logger.e(e.toString());
            return;
        }

        // Missing parameters come back as "" rather than null.
        final String zpTransToken = Utils.safeGetQueryParam(uri, "zpTransToken");
        final String appTransId = Utils.safeGetQueryParam(uri, "appTransID");
        final String eventInfo = Utils.safeGetQueryParam(uri, "zaloPayId");
        final String appSessionId = Utils.safeGetQueryParam(uri, "ZTSClickID");

        mTrackingDataBuilder.setZpTransToken(zpTransToken);
        mTrackingDataBuilder.setAppTransId(appTransId);
        mTrackingDataBuilder.setAppSessionId(appSessionId);

        // 4: payment canceled by the user
        if (statusCode == 4) {
            // Cancel is reported before transactionId is read, so the listener gets only token and
            // app transaction id.
            trackingReceiveResult(mTrackingDataBuilder.build(), eventInfo);
            mPayListener.onPaymentCanceled(zpTransToken, appTransId);
            return;
        }

        final String transactionId = Utils.safeGetQueryParam(uri, "transactionId");
        mTrackingDataBuilder.setTransactionId(transactionId);

        // 1: payment succeeded
        if (statusCode != 1) {
            trackingReceiveResult(mTrackingDataBuilder.build(), eventInfo);
            mPayListener.onPaymentError(ZaloPayError.FAIL, zpTransToken, appTransId);
            Logger.e("Payment failed with code %s", statusCode);
            return;
        }

        trackingReceiveResult(mTrackingDataBuilder.build(), eventInfo);
        mPayListener.onPaymentSucceeded(transactionId, zpTransToken, appTransId);
    }

    /**
     * Fields are package-private so the two subclasses can read them in build; the setters return
     * this for chaining.
     */
    private static abstract class ZpiPayUriBuilder {

        String mOrder;
        String mSessionId;
        String mSource;

        ZpiPayUriBuilder setOrder(String order) {
            this.mOrder = order;
            return this;
        }

        ZpiPayUriBuilder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        ZpiPayUriBuilder setSource(String source) {
            this.mSource = source;
            return this;
        }

        abstract Uri build();

        /**
         * Environment.isProduction decides which base URL the built URI uses.
         */
        static ZpiPayUriBuilder newBuilder() {
            if (Environment.isProduction()) {
                return new ZpiPayProductionUriBuilder();
            }
            return new ZpiPaySandBoxUriBuilder();
        }
    }

    /**
     * Differs from the production builder only in BASE_URL; appendQueryParameter percent-encodes
     * each value.
     */
    private static class ZpiPaySandBoxUriBuilder extends ZpiPayUriBuilder {

        static final String BASE_URL = "https://zalo.me/qr/jp/y0kv66k1gs";

        private ZpiPaySandBoxUriBuilder() {

        }

        @Override
        Uri build() {
            return Uri.parse(BASE_URL)
                    .buildUpon()
                    .appendQueryParameter("order", mOrder)
                    .appendQueryParameter("source", mSource)
                    .appendQueryParameter("STZClickID", mSessionId)
                    .build();
        }
    }

    private static class ZpiPayProductionUriBuilder extends ZpiPayUriBuilder {

        static final String BASE_URL = "https://zalo.me/qr/jp/nibvlsoj2j";

        private ZpiPayProductionUriBuilder() {

        }

        @Override
        Uri build() {
            return Uri.parse(BASE_URL)
                    .buildUpon()
                    .appendQueryParameter("order", mOrder)
                    .appendQueryParameter("source", mSource)
                    .appendQueryParameter("STZClickID", mSessionId)
                    .build();
        }
    }
}
