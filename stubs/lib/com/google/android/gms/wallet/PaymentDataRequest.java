/*
 * Stand-in for Google Play services (play-services-wallet is not served and these machines have no Play
 * services): the payment data request, kept as its JSON.
 */
package com.google.android.gms.wallet;

public class PaymentDataRequest {
    final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
