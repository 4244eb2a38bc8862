package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Transaction part of a transaction status.
 */
@Parcelize
@Serializable
class TransactionAdditionalInfo : Parcelable
