/*
 * Holds a shared general error code and the message returned when Apple Pay is requested on
 * Android.
 */
package com.garrovo.pgw.sdk.flutter.core;

import org.jetbrains.annotations.NotNull;

public final class Constants {

    private Constants() { }

    @NotNull
    public static final Constants INSTANCE = new Constants();

    @NotNull
    public static final String SDK_COMMON_ERROR_CODE = "0099";

    @NotNull
    public static final String APPLE_PAY_UNSUPPORTED = "The Apple Pay unsupported on Android.";
}
