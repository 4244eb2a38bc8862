/*
 * Models a category of payment channel groups from JSON, with shared fields from
 * BasePaymentChannel. The category sorts its groups when built, compares to other categories by
 * sequenceNo, and parcels only a marker int.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentChannelCategory : BasePaymentChannel(), Comparable<PaymentChannelCategory> {

  @SerialName("groups")
  val groups: ArrayList<PaymentChannelGroup> = ArrayList()

  /**
   * Orders groups through PaymentChannelGroup.compareTo, which means ascending sequenceNo.
   */
  init {
    groups.sort()
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PaymentChannelCategory> = object : Parcelable.Creator<PaymentChannelCategory> {
      override fun createFromParcel(parcel: Parcel): PaymentChannelCategory {
        // Reads back the single marker int and returns a category with default values.
        parcel.readInt()
        return PaymentChannelCategory()
      }

      override fun newArray(size: Int): Array<PaymentChannelCategory?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun compareTo(other: PaymentChannelCategory): Int {
    return this.sequenceNo - other.sequenceNo
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

}
