/*
 * Stand-in for Google Play services (play-services-wallet is not served and these machines have no Play
 * services): the ready-to-pay request, kept as its JSON.
 */
package com.google.android.gms.wallet;

public class IsReadyToPayRequest {
    final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
