/*
 * Converts a call outcome into a list: a single-element list for a value, or a code, message and
 * details triple for an error.
 */
package com.garrovo.pgw.sdk.flutter.core;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PGWSDKPigeonKt {

    static final List<Object> wrapError(Throwable exception) {
        List<Object> errorList;
        if (exception instanceof FlutterError) {
            FlutterError error = (FlutterError) exception;
            errorList = CollectionsKt.listOf(error.getCode(), exception.getMessage(), error.getDetails());
        } else {
            // Other throwables use their simple class name as the code and pack the cause and full
            // stack trace into the details string.
            errorList = CollectionsKt.listOf(exception.getClass().getSimpleName(), exception.toString(), "Cause: " + (exception.getCause()) + ", Stacktrace: " + Log.getStackTraceString(exception));
        }
        return errorList;
    }

    static final List<Object> wrapResult(Object value) {
        return CollectionsKt.listOf(value);
    }
}
