/*
 * Pairs each ZaloPay payment outcome with a four-digit code string and a description. Only 0000
 * asks for a transaction status inquiry with the payment token; cancel and failure point to a
 * ZaloPayResult instead. All remaining errors share 0099 and use %s templates for the error text
 * or invalid field names.
 */
package com.garrovo.pgw.sdk.helper.android.payment.zalopay;

import org.jetbrains.annotations.NotNull;

public final class ZaloPayPaymentResponseCode {

    @NotNull
    public static final ZaloPayPaymentResponseCode INSTANCE = new ZaloPayPaymentResponseCode();

    @NotNull
    public static final String PaymentSuccess = "0000";

    @NotNull
    public static final String PaymentSuccessDescription = "The payment success, please use payment token for request transaction status inquiry API.";

    /**
     * Cancellation is 0001 here, while the Google Pay, Macau Pass and deep-link code sets use
     * 0002. Codes cannot be compared across providers without knowing which one produced them.
     */
    @NotNull
    public static final String PaymentCancelled = "0001";

    @NotNull
    public static final String PaymentCancelledDescription = "The payment cancelled, please check ZaloPayResult for more information.";

    @NotNull
    public static final String PaymentFailed = "0002";

    @NotNull
    public static final String PaymentFailedDescription = "The payment failed, please check ZaloPayResult for more information.";

    /**
     * Same 0099 value as SDK_COMMON_ERROR_CODE in the Flutter constants, shared by every error
     * below.
     */
    @NotNull
    public static final String LaunchPaymentActivityFailed = "0099";

    @NotNull
    public static final String LaunchPaymentActivityFailedDescription = "Launch payment activity failed. Error: %s.";

    @NotNull
    public static final String InvalidPaymentResultResponseCallback = "0099";

    @NotNull
    public static final String InvalidPaymentResultResponseCallbackDescription = "The payment result response callback cannot be null. Please set the payment result response callback.";

    @NotNull
    public static final String PaymentInfoInitializationFailed = "0099";

    @NotNull
    public static final String PaymentInfoInitializationFailedDescription = "The payment info initialization failed.";

    @NotNull
    public static final String ValidationFailed = "0099";

    @NotNull
    public static final String ValidationFailedDescription = "Validation failed due to invalid value for %s, these value are required for the payment.";

    @NotNull
    public static final String ThirdPartySDKFailed = "0099";

    @NotNull
    public static final String ThirdPartySDKFailedDescription = "Third party SDK failed. Error: %s.";

    private ZaloPayPaymentResponseCode() { }
}
