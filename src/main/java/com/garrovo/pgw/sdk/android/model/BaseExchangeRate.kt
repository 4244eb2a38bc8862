/*
 * Sealed parent of exchange-rate options with a serialized active flag, default false, and terms
 * text, default empty, both exposed read-only.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseExchangeRate : Parcelable {

    @SerialName("active")
    private var _active: Boolean = false
    val active get() = _active
    @SerialName("terms")
    private val _terms: String = ""
    val terms get() = _terms;
}
