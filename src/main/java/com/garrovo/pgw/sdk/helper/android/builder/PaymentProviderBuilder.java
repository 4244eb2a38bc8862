/*
 * Gathers a payment provider, a transaction result response and an FX rate through chained
 * setters, then hands them with the activity to a new PaymentProviderRequest in build(). Setters
 * can be called in any order or skipped, in which case null is passed on; each build() call makes
 * a separate request from the current values.
 */
package com.garrovo.pgw.sdk.helper.android.builder;

import android.app.Activity;

import com.garrovo.pgw.sdk.android.model.FXRate;
import com.garrovo.pgw.sdk.android.model.PaymentProvider;
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse;
import com.garrovo.pgw.sdk.helper.android.model.PaymentProviderRequest;

import org.jetbrains.annotations.NotNull;

public final class PaymentProviderBuilder {

    /**
     * The only required input, fixed at construction and passed to the request's constructor.
     */
    @NotNull
    private final Activity activity;
    private PaymentProvider paymentProvider;
    private TransactionResultResponse transactionResultResponse;
    private FXRate fxRate;

    public PaymentProviderBuilder(@NotNull Activity activity) {
        this.activity = activity;
    }

    @NotNull
    public final PaymentProviderBuilder setPaymentProvider(PaymentProvider paymentProvider) {
        this.paymentProvider = paymentProvider;
        return this;
    }

    @NotNull
    public final PaymentProviderBuilder setTransactionResultResponse(TransactionResultResponse transactionResultResponse) {
        this.transactionResultResponse = transactionResultResponse;
        return this;
    }

    @NotNull
    public final PaymentProviderBuilder setFXRate(FXRate fxRate) {
        this.fxRate = fxRate;
        return this;
    }

    /**
     * Values are read at build time, so calling a setter after build() affects only later
     * requests.
     */
    @NotNull
    public final PaymentProviderRequest build() {
        PaymentProviderRequest paymentProviderRequest = new PaymentProviderRequest(this.activity);
        paymentProviderRequest.setPaymentProvider(paymentProvider);
        paymentProviderRequest.setTransactionResultResponse(transactionResultResponse);
        paymentProviderRequest.setFXRate(fxRate);
        return paymentProviderRequest;
    }
}
