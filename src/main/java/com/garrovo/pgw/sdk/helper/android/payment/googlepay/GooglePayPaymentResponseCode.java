/*
 * Pairs each Google Pay outcome, from the device support check through token generation to the
 * payment itself, with a four-digit code string and a description. Codes repeat across outcomes:
 * 0000 covers both a supported device and a generated token, 0005 both payload build failures, and
 * 0099 every launch, callback, setup, validation and third-party error. Callers needing the exact
 * case must compare descriptions. Only static constants live here; INSTANCE is not required to
 * read them.
 */
package com.garrovo.pgw.sdk.helper.android.payment.googlepay;

import org.jetbrains.annotations.NotNull;

public final class GooglePayPaymentResponseCode {

    @NotNull
    public static final GooglePayPaymentResponseCode INSTANCE = new GooglePayPaymentResponseCode();

    /**
     * 0000 is also TokenGeneratedSuccess, so its meaning depends on which call returned it.
     */
    @NotNull
    public static final String SupportedDevice = "0000";

    @NotNull
    public static final String SupportedDeviceDescription = "The Google Pay supported on this device.";

    @NotNull
    public static final String TokenGeneratedSuccess = "0000";

    @NotNull
    public static final String TokenGeneratedSuccessDescription = "The Google Pay token successfully generated.";

    @NotNull
    public static final String TokenGenerateFailed = "0001";

    @NotNull
    public static final String TokenGenerateFailedDescription = "The Google Pay token generate failed.";

    @NotNull
    public static final String PaymentCancelled = "0002";

    @NotNull
    public static final String PaymentCancelledDescription = "The Google Pay cancelled.";

    @NotNull
    public static final String UnsupportedDevice = "0003";

    @NotNull
    public static final String UnsupportedDeviceDescription = "The Google Pay unsupported on this device.";

    @NotNull
    public static final String PaymentFailed = "0004";

    /**
     * 0004 points to a separate GooglePayResult for the underlying reason rather than carrying it
     * in the description.
     */
    @NotNull
    public static final String PaymentFailedDescription = "The Google Pay payment failed, please check GooglePayResult for more information.";

    @NotNull
    public static final String PayloadReadyToRequestFailed = "0005";

    @NotNull
    public static final String PayloadReadyToRequestFailedDescription = "The Google Pay ready to request payload generate failed.";

    /**
     * Shares 0005 with PayloadReadyToRequestFailed; the two differ only by which payload could not
     * be built.
     */
    @NotNull
    public static final String PayloadPaymentDataRequestFailed = "0005";

    @NotNull
    public static final String PayloadPaymentDataRequestFailedDescription = "The Google Pay payment data request payload generate failed.";

    @NotNull
    public static final String LaunchPaymentActivityFailed = "0099";

    /**
     * Templates in this block use %s for the error text or, in ValidationFailedDescription, the
     * names of the invalid required values.
     */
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

    private GooglePayPaymentResponseCode() { }
}
