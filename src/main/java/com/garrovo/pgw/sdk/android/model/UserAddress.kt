/*
 * Pairs a billing address and a shipping address, serialized under the keys billing and shipping.
 * Both start as default instances, and their setters drop null assignments, so a null from a
 * caller cannot replace an existing address. Parcelable support writes and reads one int and
 * builds a fresh UserAddress, so both addresses come back as new defaults.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserAddress() : Parcelable {

    // A null value is ignored and the current address is kept.
    @SerialName("billing")
    var userBillingAddress: UserBillingAddress? = UserBillingAddress()
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * Same rule as billing: assigning null leaves the current shipping address in place.
     */
    @SerialName("shipping")
    var userShippingAddress: UserShippingAddress? = UserShippingAddress()
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * Runs after both property initializers in declaration order, so the fields it checks already
     * hold their initial values.
     */
    init {
        if (userBillingAddress == null) {
            userBillingAddress = UserBillingAddress()
        }
        if (userShippingAddress == null) {
            userShippingAddress = UserShippingAddress()
        }
    }

    override fun describeContents(): Int = 0

    // Only a marker is written; the values are not carried through the parcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddress> {
            override fun createFromParcel(parcel: Parcel): UserAddress {
                // Reading the one marker int keeps the parcel position in step with what
                // writeToParcel wrote.
                parcel.readInt()
                return UserAddress()
            }

            override fun newArray(size: Int): Array<UserAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
