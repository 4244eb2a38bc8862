/*
 * Exchange-rate model for dynamic currency conversion; it adds no members to BaseExchangeRate.
 */
package com.garrovo.pgw.sdk.android.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class DynamicCurrencyConversion : BaseExchangeRate()
