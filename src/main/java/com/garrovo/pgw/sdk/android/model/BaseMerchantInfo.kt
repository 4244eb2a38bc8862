/*
 * Sealed parent for merchant-info models that gives subclasses seven string fields, each decoded
 * from the JSON key in its SerialName and empty when that key is absent. Private backing fields
 * hold the values and public getters expose them read-only. Subclasses supply the Parcelable
 * methods.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseMerchantInfo : Parcelable {

    @SerialName("id")
    private val _id: String = ""
    val id get() = _id
    @SerialName("name")
    private val _name: String = ""
    val name get() = _name
    @SerialName("address")
    private val _address: String = ""
    val address get() = _address
    @SerialName("email")
    private val _email: String = ""
    val email get() = _email
    @SerialName("logoUrl")
    private val _logoUrl: String = ""
    val logoUrl get() = _logoUrl
    @SerialName("bannerUrl")
    private val _bannerUrl: String = ""
    val bannerUrl get() = _bannerUrl
    @SerialName("countryCode")
    private val _countryCode: String = ""
    val countryCode get() = _countryCode
}
