/*
 * Two-way result callback: onResponse gets the typed result, onFailure a non-null throwable.
 */
package com.garrovo.pgw.sdk.helper.android.callback;

import org.jetbrains.annotations.NotNull;

public interface PaymentResultResponseCallback<T> {

    void onResponse(T response);

    void onFailure(@NotNull Throwable throwable);
}
