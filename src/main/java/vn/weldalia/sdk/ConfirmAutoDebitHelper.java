/*
 * Starts an auto-debit confirmation by handing a binding token to an external app, then turns the
 * link that app sends back into a listener callback. execute checks the activity and the model. On
 * the UI thread it then picks a target: the ZPA deeplink from buildAppUri when
 * Utils.isZaloPayInstalled is true, else the ZPI link from the nested URI builders when
 * Utils.isZaloInstalled is true, else a PAYMENT_APP_NOT_FOUND error. onResult later reads
 * binding_id and status from the returned Uri and calls onConfirmSucceeded or onConfirmError. Both
 * steps write into one TrackingBindingData builder, so values set in execute also appear in the
 * result event sent from onResult.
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
import vn.weldalia.sdk.analytic.data.TrackingBindingData;
import vn.weldalia.sdk.analytic.utils.PlatformUtils;
import vn.weldalia.sdk.interfaces.BusinessHelper;
import vn.weldalia.sdk.listeners.ConfirmAutoDebitListener;
import vn.weldalia.sdk.models.BaseModel;
import vn.weldalia.sdk.models.ConfirmAutoDebitModel;

final class ConfirmAutoDebitHelper implements BusinessHelper {
    /**
     * Positional arguments are 1 the binding token, 2 the app id as a decimal integer, 3 the
     * encoded redirect URL and 4 the analytics session id; view=confirm and s=app are fixed.
     */
    private static final String CONFIRM_AUTO_DEBIT_DEEPLINK_FORMAT = "zalopay://launch/app/731?view=confirm"
            + "&b=%1$s"
            + "&appid=%2$d"
            + "&redirect_url=%3$s"
            + "&STZClickID=%4$s"
            + "&s=app";

    /**
     * Gets the outcome callbacks of both execute and onResult and is not replaced after
     * construction.
     */
    private final ConfirmAutoDebitListener mListener;
    /**
     * Shared by execute and onResult: the app id, token, user agent and destination set in execute
     * stay set when onResult adds binding id, session and status, so the result event carries all
     * of them.
     */
    private final TrackingBindingData.Builder mTrackingDataBuilder = TrackingBindingData.newBuilder()
            .setSdkVersion(PlatformUtils.getVersionName());

    ConfirmAutoDebitHelper(ConfirmAutoDebitListener listener) {
        mListener = listener;
    }

    private Uri buildAppUri(ConfirmAutoDebitModel data) {
        return Uri.parse(
                String.format(
                        Locale.US,
                        CONFIRM_AUTO_DEBIT_DEEPLINK_FORMAT,
                        data.bindingToken, data.appId, Uri.encode(data.redirectUrl, ":/"), Analytics.getCurrentSessionId()));
    }

    private Uri buildZpiUri(ConfirmAutoDebitModel data) {
        // The model travels as Base64 JSON rather than as separate parameters; the builder
        // subclass that Environment selects decides where it goes in the link.
        String bindingData = encodeData(data);
        return ZpiAutoDebitUriBuilder
                .newBuilder()
                .setBinding(bindingData)
                .setSessionId(Analytics.getCurrentSessionId())
                .build();
    }

    /**
     * Produces a JSON object with appid, token, redirecturl and source="app". It is serialized
     * with JSONObject.toString() and then Base64. NO_WRAP keeps the output on one line so it fits
     * in a query parameter. For example, 30 encoded bytes become 40 characters.
     */
    private String encodeData(ConfirmAutoDebitModel data) {
        JSONObject dataJson = new JSONObject();
        // A failed put is only logged, and the partly filled object is still encoded, so the
        // method still returns a string.
        try {
            dataJson.put("appid", data.appId);
            dataJson.put("token", data.bindingToken);
            dataJson.put("redirecturl", data.redirectUrl);
            dataJson.put("source", "app");
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        String dataEncrypt = dataJson.toString();
        return Base64.encodeToString(dataEncrypt.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Sends the pre-launch event with the destination chosen in execute; the NoApp branch calls it
     * too, before the error callback.
     */
    private void trackingBeforeExecuteBusiness(TrackingBindingData data) {
        Map<String, Object> performance = new HashMap<>();
        performance.put(TrackingBindingData.FIELD_APP_ID, data.getAppId());
        performance.put(TrackingBindingData.FIELD_BINDING_TOKEN, data.getBindingToken());
        performance.put(TrackingBindingData.FIELD_SDK_VERSION, data.getSdkVersion());
        performance.put(TrackingBindingData.FIELD_TIME_STAMP, System.currentTimeMillis());
        performance.put(TrackingBindingData.FIELD_USER_AGENT, data.getUserAgent());
        performance.put(TrackingBindingData.FIELD_DESTINATION_APP, data.getDestinationApp());
        Analytics.trackEvent("03.1000.002", "", performance);
    }

    /**
     * zaloPayId from the returned link is passed as the event's second argument, not as a field of
     * the map.
     */
    private void trackingReceiveResult(TrackingBindingData data, String zaloPayId) {
        Map<String, Object> performance = new HashMap<>();
        performance.put(TrackingBindingData.FIELD_APP_ID, data.getAppId());
        performance.put(TrackingBindingData.FIELD_BINDING_TOKEN, data.getBindingToken());
        performance.put(TrackingBindingData.FIELD_SDK_VERSION, data.getSdkVersion());
        performance.put(TrackingBindingData.FIELD_BINDING_ID, data.getBindingId());
        performance.put(TrackingBindingData.FIELD_STATUS_CODE, data.getStatusCode());
        performance.put(TrackingBindingData.FIELD_TIME_STAMP, System.currentTimeMillis());
        performance.put(TrackingBindingData.FIELD_USER_AGENT, data.getUserAgent());
        performance.put(TrackingBindingData.FIELD_APP_SESSION_ID, data.getAppSessionId());
        Analytics.trackEvent("03.1000.003", zaloPayId, performance);
    }

    @Override
    public void execute(final Activity activity, BaseModel data) {
        // These checks run before any tracking field is set, so these early errors send no
        // analytics event from this class.
        if (activity == null || activity.isFinishing()) {
            mListener.onConfirmError(ZaloPayError.FAIL, "");
            Logger.e("Activity is null or finishing.");
            return;
        }

        // A null data also fails instanceof and ends up here.
        if (!(data instanceof ConfirmAutoDebitModel)) {
            mListener.onConfirmError(ZaloPayError.INPUT_IS_INVALID, "");
            Logger.e("Input is invalid.");
            return;
        }

        final ConfirmAutoDebitModel confirmAutoDebitData = (ConfirmAutoDebitModel) data;
        mTrackingDataBuilder.setAppId(confirmAutoDebitData.appId);
        mTrackingDataBuilder.setBindingToken(confirmAutoDebitData.bindingToken);
        // The user agent is read on the calling thread, before the work moves to the UI thread.
        mTrackingDataBuilder.setUserAgent(PlatformUtils.getUserAgent(activity));
        try {
            // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
            // otherwise; when it is posted, an exception thrown inside run is not caught by the
            // catch below.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent;

                    // ZPA is tried first, so when both apps are installed the ZPA deeplink is
                    // used.
                    if (Utils.isZaloPayInstalled(activity)) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        // Setting the package restricts resolution to that app, and
                        // FLAG_ACTIVITY_NEW_TASK starts it in a task separate from the caller.
                        intent.setPackage(Environment.getZaloPayAppPackageName());
                        intent.setData(buildAppUri(confirmAutoDebitData));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mTrackingDataBuilder.setDestinationApp("ZPA");
                    } else if (Utils.isZaloInstalled(activity)) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        // No package is set, so the system resolves the link to whichever
                        // installed handler accepts it.
                        intent.setData(buildZpiUri(confirmAutoDebitData));
                        mTrackingDataBuilder.setDestinationApp("ZPI");
                    } else {
                        // Nothing is launched in this branch, but the event is still tracked with
                        // destination NoApp before the listener is told.
                        mTrackingDataBuilder.setDestinationApp("NoApp");
                        ConfirmAutoDebitHelper.this.trackingBeforeExecuteBusiness(mTrackingDataBuilder.build());

                        mListener.onConfirmError(ZaloPayError.PAYMENT_APP_NOT_FOUND, "");
                        return;
                    }

                    // Tracked before the launch attempt, so the event is sent whether or not
                    // safeStartActivity manages to start anything.
                    ConfirmAutoDebitHelper.this.trackingBeforeExecuteBusiness(mTrackingDataBuilder.build());

                    Utils.safeStartActivity(activity, intent);
                }
            });
        } catch (Exception e) {
            // Reports FAIL with an empty binding id; see the runOnUiThread note for which
            // exceptions reach this point.
            mListener.onConfirmError(ZaloPayError.FAIL, "");
            Logger.e(e.toString());
        }
    }

    @Override
    public void onResult(@NonNull Uri data) {
        // With no listener, the link is neither parsed nor tracked.
        if (mListener == null) {
            return;
        }

        // The returned link's query is the only input: binding_id, status, zaloPayId, and the
        // session id under ZTSClickID.
        String bindingId = Utils.safeGetQueryParam(data, "binding_id");
        String status = Utils.safeGetQueryParam(data, "status");
        String zaloPayId = Utils.safeGetQueryParam(data, "zaloPayId");
        String appSessionId = Utils.safeGetQueryParam(data, "ZTSClickID");

        mTrackingDataBuilder.setBindingId(bindingId);
        mTrackingDataBuilder.setAppSessionId(appSessionId);

        int statusCode;
        try {
            // A missing or non-numeric status throws NumberFormatException, which Integer.parseInt
            // also throws for null, and the catch treats it as FAIL; statusCode is then never set
            // on the builder.
            statusCode = Integer.parseInt(status);
            mTrackingDataBuilder.setStatusCode(statusCode);
        } catch (NumberFormatException e) {
            ConfirmAutoDebitHelper.this.trackingReceiveResult(mTrackingDataBuilder.build(), zaloPayId);

            mListener.onConfirmError(ZaloPayError.FAIL, bindingId);
            Logger.e(e.toString());
            return;
        }

        // Tracking comes before the listener call in both paths, so the event is sent even if the
        // listener throws.
        ConfirmAutoDebitHelper.this.trackingReceiveResult(mTrackingDataBuilder.build(), zaloPayId);

        // Only status 1 means success: 1 gives onConfirmSucceeded(bindingId), while 0, -1 or 2 all
        // give FAIL with the same bindingId.
        switch (statusCode) {
            case 1:
                mListener.onConfirmSucceeded(bindingId);
                break;
            default:
                mListener.onConfirmError(ZaloPayError.FAIL, bindingId);
                break;
        }
    }

    /**
     * appendQueryParameter percent-encodes each value, so Base64 characters such as '+', '/' and
     * '=' reach the link escaped; v is fixed at 2.
     */
    private static class ZpiAutoDebitProductionUriBuilder extends ZpiAutoDebitUriBuilder {
        static final String BASE_URL = "https://zalo.me/qr/jp/7seo74pfsi";

        @Override
        Uri build() {
            return Uri
                    .parse(BASE_URL)
                    .buildUpon()
                    .appendQueryParameter("binding", mBinding)
                    .appendQueryParameter("v", "2")
                    .appendQueryParameter("STZClickID", mSessionId)
                    .build();
        }
    }

    private static class ZpiAutoDebitSandBoxUriBuilder extends ZpiAutoDebitUriBuilder {
        /**
         * Positional arguments are 1 the Base64 binding and 2 the session id.
         */
        private static final String REDIRECT_URL_FORMAT = "https://socialsb.weldalia.vn/spa/agreement-pay/binding-info?binding=%1$s&STZClickID=%2$s";

        @Override
        Uri build() {
            // The formatted URL goes to ZpiOpenUriFactory, which produces the Uri that is opened.
            String url = String.format(Locale.getDefault(), REDIRECT_URL_FORMAT, mBinding, mSessionId);
            return ZpiOpenUriFactory.create(url);
        }
    }

    /**
     * setBinding and setSessionId must run before build, which reads the two fields as they are at
     * that moment; the subclasses differ only in how build lays them out.
     */
    private abstract static class ZpiAutoDebitUriBuilder {

        String mBinding;
        String mSessionId;

        static ZpiAutoDebitUriBuilder newBuilder() {

            // The environment is checked on every newBuilder call, so a change takes effect on the
            // next confirmation.
            if (Environment.isProduction()) {
                return new ZpiAutoDebitProductionUriBuilder();
            }

            return new ZpiAutoDebitSandBoxUriBuilder();
        }

        ZpiAutoDebitUriBuilder setBinding(String binding) {
            mBinding = binding;
            return this;
        }

        ZpiAutoDebitUriBuilder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        abstract Uri build();
    }
}
