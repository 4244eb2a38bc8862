package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A wallet provider of a payment option (Google Pay...): its card networks and auth methods, merchant and
 * transaction.
 */
@Parcelize
@Serializable
class PaymentProvider(
    val capabilities: List<String>? = null,
    val channels: List<String>? = null,
    val merchantInfo: MerchantInfo? = null,
    val transactionInfo: TransactionInfo? = null
) : Parcelable
