package com.garrovo.pgw.sdk.android.callback;

/**
 * Called when the hosted payment UI reaches the page after which the transaction status can be inquired.
 */
public interface PGWWebViewTransactionStatusCallback {

    void onInquiry(String paymentToken);
}
