package com.garrovo.pgw.sdk.helper.android.payment.googlepay

import com.google.android.gms.wallet.PaymentData

/**
 * What Google Pay answered: its status code and message, or the payment data.
 */
class GooglePayResult {
    var statusCode: Int = 0
    var message: String? = null
    var paymentData: PaymentData? = null
}
