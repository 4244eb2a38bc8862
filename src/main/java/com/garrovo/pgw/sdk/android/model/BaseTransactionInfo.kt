/*
 * Sealed, serializable, parcelable base carrying read-only amount, currency code, invoice number
 * and product description strings.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseTransactionInfo() : Parcelable {
    val amount = ""
    val currencyCode = ""
    val invoiceNo = ""
    val productDescription = ""
}
