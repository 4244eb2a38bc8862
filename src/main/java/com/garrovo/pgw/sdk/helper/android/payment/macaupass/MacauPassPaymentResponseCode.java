/*
 * Pairs each Macau Pass payment outcome with a four-digit code string and a description. Code 0000
 * and both 0001 cases tell the caller to confirm the result with a transaction status inquiry
 * using the payment token. Codes 0002 and 0003 point to a PayResult for details. Every error
 * raised before or around launching the payment shares 0099, and the error templates carry a %s
 * slot.
 */
package com.garrovo.pgw.sdk.helper.android.payment.macaupass;

import org.jetbrains.annotations.NotNull;

public final class MacauPassPaymentResponseCode {

    @NotNull
    public static final MacauPassPaymentResponseCode INSTANCE = new MacauPassPaymentResponseCode();

    @NotNull
    public static final String PaymentSuccess = "0000";

    @NotNull
    public static final String PaymentSuccessDescription = "The payment success, please use payment token for request transaction status inquiry API.";

    /**
     * 0001 is shared with PaymentInProcessTransactionStatusInquiry; both mean the transaction may
     * already have succeeded, so neither should be read as a failure without an inquiry.
     */
    @NotNull
    public static final String PaymentPartialTransactionStatusInquiry = "0001";

    @NotNull
    public static final String PaymentPartialTransactionStatusInquiryDescription = "The payment partial success (Transaction maybe succeeded), please use payment token for request transaction status inquiry API.";

    @NotNull
    public static final String PaymentInProcessTransactionStatusInquiry = "0001";

    @NotNull
    public static final String PaymentInProcessTransactionStatusInquiryDescription = "The payment in process (Transaction maybe succeeded), please use payment token for request transaction status inquiry API.";

    @NotNull
    public static final String PaymentCancelled = "0002";

    @NotNull
    public static final String PaymentCancelledDescription = "The payment cancelled, please check PayResult for more information.";

    @NotNull
    public static final String PaymentFailed = "0003";

    @NotNull
    public static final String PaymentFailedDescription = "The payment failed, please check PayResult for more information.";

    /**
     * 0099 matches SDK_COMMON_ERROR_CODE in the Flutter constants and is reused by every error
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

    /**
     * %s takes the names of the required values that were missing or invalid.
     */
    @NotNull
    public static final String ValidationFailedDescription = "Validation failed due to invalid value for %s, these value are required for the payment.";

    @NotNull
    public static final String ThirdPartySDKFailed = "0099";

    @NotNull
    public static final String ThirdPartySDKFailedDescription = "Third party SDK failed. Error: %s.";

    private MacauPassPaymentResponseCode() { }
}
