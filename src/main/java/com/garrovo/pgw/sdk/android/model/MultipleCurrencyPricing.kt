package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Multiple currency pricing offer of an exchange rate.
 */
@Parcelize
@Serializable
class MultipleCurrencyPricing : BaseExchangeRate()
