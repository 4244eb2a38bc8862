/*
 * Stand-in for Google Play services (play-services-wallet is not served and these machines have no Play
 * services): with no Play services there is no wallet, so isReadyToPay fails (not ready to pay) and no payment
 * sheet can load. readyToPay is a switch for tests only.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    /** Set by tests only: pretend that a wallet is ready to pay. */
    public static boolean readyToPay = false;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        if (readyToPay) return Tasks.forResult(true);
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Play services are not available.")));
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, "No payment sheet without Google Play services.")));
    }
}
