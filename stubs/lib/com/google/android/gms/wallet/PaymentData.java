/*
 * Stand-in for Google Play services (play-services-wallet is not served and these machines have no Play
 * services): the payment data a payment sheet answers with, as JSON (an intent extra when it comes back as an
 * activity result).
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public class PaymentData {
    public static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    public PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
