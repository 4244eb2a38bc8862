package com.garrovo.pgw.sdk.android.callback;

import org.jetbrains.annotations.NotNull;

/**
 * Delivers a parsed gateway response through onResponse, or the error through onFailure.
 */
public interface APIResponseCallback<T> {

    void onResponse(T response);

    void onFailure(@NotNull Throwable error);
}
