package com.garrovo.pgw.sdk.android.callback;

/**
 * Page events of the hosted payment UI, forwarded by PGWWebViewClient.
 */
public interface PGWWebViewClientCallback {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void shouldOverrideUrlLoading(String url);
}
