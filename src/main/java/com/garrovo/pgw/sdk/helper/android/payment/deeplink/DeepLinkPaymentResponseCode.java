/*
 * Pairs each deep-link payment outcome with a four-digit code string and a description, several of
 * which are templates with a %s slot. Codes 0000 to 0005 separate the steps and results of opening
 * the target app and returning from it. Every setup, launch, validation and third-party error
 * shares 0099, so only the description tells those apart. All members are static constants, so
 * INSTANCE is never needed to read them.
 */
package com.garrovo.pgw.sdk.helper.android.payment.deeplink;

import org.jetbrains.annotations.NotNull;

public final class DeepLinkPaymentResponseCode {

    @NotNull
    public static final DeepLinkPaymentResponseCode INSTANCE = new DeepLinkPaymentResponseCode();

    /**
     * 0000 here is not a confirmed payment: the final status has to come from the transaction
     * status inquiry.
     */
    @NotNull
    public static final String PaymentTransactionStatusInquiry = "0000";
    @NotNull
    public static final String PaymentTransactionStatusInquiryDescription = "Deep link callback from app, please use payment token for request transaction status inquiry API.";

    @NotNull
    public static final String PaymentTokenNotFound = "0001";
    @NotNull
    public static final String PaymentTokenNotFoundDescription = "Deep link callback from app, but payment token not found.";

    @NotNull
    public static final String PaymentCancelled = "0002";
    @NotNull
    public static final String PaymentCancelledDescription = "The payment cancelled.";

    @NotNull
    public static final String OpenAppWithDataSuccess = "0003";
    @NotNull
    public static final String OpenAppWithDataSuccessDescription = "Open app by data success.";

    @NotNull
    public static final String RetryOpenAppWithFallbackData = "0004";
    /**
     * The %s slot takes the name of the app that could not be opened.
     */
    @NotNull
    public static final String RetryOpenAppWithFallbackDataDescription = "Open app by data failed, due to user may not install the %s app. Now re-try open app by fallback data.";

    /**
     * Same value as OpenAppWithDataSuccess, so 0003 alone does not say whether the primary or the
     * fallback data opened the app.
     */
    @NotNull
    public static final String OpenAppWithFallbackDataSuccess = "0003";
    @NotNull
    public static final String OpenAppWithFallbackDataSuccessDescription = "Open app by fallback data success.";

    @NotNull
    public static final String OpenAppWithDataAndFallbackFailed = "0005";
    @NotNull
    public static final String OpenAppWithDataAndFallbackFailedDescription = "Open app by data and fallback data both failed.";

    /**
     * Every code from here to the end is 0099, the same value as SDK_COMMON_ERROR_CODE in the
     * Flutter constants.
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
     * %s takes the names of the required values that failed.
     */
    @NotNull
    public static final String ValidationFailedDescription = "Validation failed due to invalid value for %s, these value are required for the payment.";

    @NotNull
    public static final String ThirdPartySDKFailed = "0099";

    @NotNull
    public static final String ThirdPartySDKFailedDescription = "Third party SDK failed. Error: %s.";

    private DeepLinkPaymentResponseCode() { }
}
