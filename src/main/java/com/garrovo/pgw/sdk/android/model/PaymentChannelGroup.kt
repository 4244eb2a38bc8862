/*
 * Models one payment channel group from JSON, with fields from BasePaymentChannel. Groups order by
 * sequenceNo and parcel as a single marker int.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class PaymentChannelGroup : BasePaymentChannel(), Comparable<PaymentChannelGroup> {

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PaymentChannelGroup> = object : Parcelable.Creator<PaymentChannelGroup> {
      override fun createFromParcel(parcel: Parcel): PaymentChannelGroup {
        // Consumes the marker int and returns a default group, because the parcel holds no field
        // data to restore.
        parcel.readInt()
        return PaymentChannelGroup()
      }

      override fun newArray(size: Int): Array<PaymentChannelGroup?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * The sign of the difference gives the order: sequenceNo 2 against 7 yields -5, so 2 sorts
   * first.
   */
  override fun compareTo(other: PaymentChannelGroup): Int {
    return this.sequenceNo - other.sequenceNo
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

}
