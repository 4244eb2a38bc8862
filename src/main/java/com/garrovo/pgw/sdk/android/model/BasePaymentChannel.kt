/*
 * Sealed parent for payment-channel models with a display sequence number, name, code, icon and
 * logo URLs, and a default flag. Each is decoded from its SerialName key and exposed through a
 * read-only getter.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class BasePaymentChannel : Parcelable {

    @SerialName("sequenceNo")
    private var _sequenceNo: Int = 0
    val sequenceNo get() = _sequenceNo
    @SerialName("name")
    private val _name: String = ""
    val name get() = _name
    @SerialName("code")
    private val _code: String = ""
    val code get() = _code
    @SerialName("iconUrl")
    private val _iconUrl: String = ""
    val iconUrl get() = _iconUrl
    @SerialName("logoUrl")
    private val _logoUrl: String = ""
    val logoUrl get() = _logoUrl
    /**
     * Read through the getter named default rather than isDefault; the flag is false when the key
     * is absent.
     */
    @SerialName("default")
    private var _isDefault: Boolean = false
    val default get() = _isDefault
}
