/*
 * Entry point for merchant calls tied to one app id. payOrder and confirmAutoDebit each record a
 * call event, create a fresh BusinessHelper and run it, and onResult later passes the returned
 * link to that helper. Only the latest helper is kept, so if a new flow starts before the previous
 * result arrives, the older helper never receives its result. The H5 and store navigation methods
 * hand off to Utils and leave the helper alone.
 */
package vn.weldalia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import vn.weldalia.sdk.analytic.Analytics;
import vn.weldalia.sdk.analytic.data.TrackingBindingData;
import vn.weldalia.sdk.analytic.data.TrackingPaymentData;
import vn.weldalia.sdk.analytic.utils.PlatformUtils;
import vn.weldalia.sdk.interfaces.BusinessHelper;
import vn.weldalia.sdk.interfaces.MerchantService;
import vn.weldalia.sdk.listeners.ConfirmAutoDebitListener;
import vn.weldalia.sdk.listeners.PayOrderListener;
import vn.weldalia.sdk.models.ConfirmAutoDebitModel;
import vn.weldalia.sdk.models.PaymentModel;

final class MerchantServiceImpl implements MerchantService {
    /**
     * Copied into every model and tracking payload and fixed for the life of the instance.
     */
    private final int mAppId;

    /**
     * Holds the helper of the latest payOrder or confirmAutoDebit until onResult consumes it; null
     * when no flow is waiting for a result.
     */
    private BusinessHelper mBusinessHelper;
    /**
     * Reused across calls; each call overwrites app id, token and user agent before build, so
     * these fields never carry values from an earlier call.
     */
    private final TrackingPaymentData.Builder mTrackingPaymentDataBuilder = TrackingPaymentData.newBuilder()
            .setSdkVersion(PlatformUtils.getVersionName());
    private final TrackingBindingData.Builder mTrackingBindingDataBuilder = TrackingBindingData.newBuilder()
            .setSdkVersion(PlatformUtils.getVersionName());

    private void trackingReceiveCallBinding(TrackingBindingData data) {
        Map<String, Object> performance = new HashMap<>();
        performance.put(TrackingBindingData.FIELD_APP_ID, data.getAppId());
        performance.put(TrackingBindingData.FIELD_BINDING_TOKEN, data.getBindingToken());
        performance.put(TrackingBindingData.FIELD_SDK_VERSION, data.getSdkVersion());
        performance.put(TrackingBindingData.FIELD_TIME_STAMP, System.currentTimeMillis());
        performance.put(TrackingBindingData.FIELD_USER_AGENT, data.getUserAgent());

        // A new session id is started before the event, and the helper run afterwards reads
        // Analytics.getCurrentSessionId when it builds its links.
        Analytics.newSessionId();
        Analytics.trackEvent("03.1000.001", "", performance);
    }

    private void trackingReceiveCallPayment(TrackingPaymentData data) {
        Map<String, Object> performance = new HashMap<>();
        performance.put(TrackingPaymentData.FIELD_APP_ID, data.getAppId());
        performance.put(TrackingPaymentData.FIELD_ZP_TRANS_TOKEN, data.getZpTransToken());
        performance.put(TrackingPaymentData.FIELD_SDK_VERSION, data.getSdkVersion());
        performance.put(TrackingPaymentData.FIELD_TIME_STAMP, System.currentTimeMillis());
        performance.put(TrackingPaymentData.FIELD_USER_AGENT, data.getUserAgent());

        // Uses the same event id as the binding path; the payload's trans token instead of binding
        // token tells the two apart.
        Analytics.newSessionId();
        Analytics.trackEvent("03.1000.001", "", performance);
    }

    MerchantServiceImpl(int appId) {
        mAppId = appId;
    }

    @Override
    public void confirmAutoDebit(@NonNull Activity activity, @NonNull String bindingToken,
                                 @NonNull String redirectUrl, @NonNull ConfirmAutoDebitListener listener) {
        ConfirmAutoDebitModel data = new ConfirmAutoDebitModel(mAppId, bindingToken, redirectUrl);

        mTrackingBindingDataBuilder.setAppId(mAppId);
        mTrackingBindingDataBuilder.setBindingToken(bindingToken);
        mTrackingBindingDataBuilder.setUserAgent(PlatformUtils.getUserAgent(activity));
        // Tracked before the helper runs, so this event is sent even when execute then rejects the
        // activity or model.
        trackingReceiveCallBinding(mTrackingBindingDataBuilder.build());

        // Replaces any earlier helper, whose pending result will then not be delivered.
        mBusinessHelper = new ConfirmAutoDebitHelper(listener);
        mBusinessHelper.execute(activity, data);
    }

    @Override
    public void navigateToH5Binding(@NonNull final Context context, @NonNull String bindingToken) {
        Environment.isProduction();
        Utils.navigateToH5Binding(context, bindingToken);
    }

    @Override
    public void navigateToH5Cashier(@NonNull final Context context, @NonNull String zpTransToken) {
        StringBuilder params = new StringBuilder();
        // Built by hand: appId 2553 and token abc give {"appid":2553,"zptranstoken":"abc"}, which
        // is then Base64-encoded.
        params.append("{\"appid\":").append(mAppId).append(",");
        params.append("\"zptranstoken\":").append("\"").append(zpTransToken).append("\"");
        params.append("}");

        // Utils receives the environment as the string prod or sb.
        String env = Environment.isProduction() ? "prod" : "sb";

        Utils.navigateToH5Cashier(context, Utils.encodeBase64(params.toString()), env);
    }

    @Override
    public void navigateToZaloOnStore(@NonNull final Context context) {
        Utils.showZaloOnPlayStore(context);
    }

    @Override
    public void navigateToZaloPayOnStore(@NonNull final Context context) {
        Utils.showZaloPayOnPlayStore(context);
    }

    @Override
    public void onResult(Intent result) {
        // An intent without data is ignored and the helper is kept, so a later intent that has
        // data can still complete the flow.
        if (result == null || result.getData() == null) {
            return;
        }

        if (mBusinessHelper != null) {
            mBusinessHelper.onResult(result.getData());
            // Cleared after delivery, so a duplicate result intent reaches no listener.
            mBusinessHelper = null;
        }
    }

    @Override
    public void payOrder(@NonNull Activity activity, @NonNull String zpTransToken,
                         @NonNull String appTransId, @NonNull PayOrderListener listener) {
        // PaymentModel takes appTransId before zpTransToken, the reverse of this method's
        // parameter order.
        PaymentModel data = new PaymentModel(mAppId, appTransId, zpTransToken);

        mTrackingPaymentDataBuilder.setAppId(mAppId);
        mTrackingPaymentDataBuilder.setZpTransToken(zpTransToken);
        mTrackingPaymentDataBuilder.setUserAgent(PlatformUtils.getUserAgent(activity));
        trackingReceiveCallPayment(mTrackingPaymentDataBuilder.build());

        mBusinessHelper = new PaymentHelper(listener);
        mBusinessHelper.execute(activity, data);
    }
}
