/*
 * Models one payment channel decoded from JSON with kotlinx.serialization. It sorts by sequenceNo
 * through Comparable, and its Parcelable form carries only a marker int.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentChannel : Parcelable, Comparable<PaymentChannel> {

  @SerialName("sequenceNo")
  var sequenceNo: Int = 0
    private set

  @SerialName("name")
  val name: String = ""

  @SerialName("currencyCodes")
  val currencyCodes: ArrayList<String> = ArrayList()

  @SerialName("iconUrl")
  val iconUrl: String = ""

  @SerialName("logoUrl")
  val logoUrl: String = ""

  /**
   * Read from the JSON key "isDown". The setter is private and nothing in this class assigns it,
   * so callers can only read it.
   */
  @SerialName("isDown")
  var down: Boolean = false
    private set

  /**
   * Bound to the JSON key "payment" rather than to the property name.
   */
  @SerialName("payment")
  val context: PaymentContext = PaymentContext()

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<PaymentChannel> = object : Parcelable.Creator<PaymentChannel> {
      override fun createFromParcel(parcel: Parcel): PaymentChannel {
        // Consumes the one int that writeToParcel writes and returns an instance holding default
        // field values.
        parcel.readInt()
        return PaymentChannel()
      }

      override fun newArray(size: Int): Array<PaymentChannel?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Only a marker is written; no field data goes into the parcel
    out.writeInt(1)
  }

  /**
   * Orders ascending by sequenceNo: 3 against 5 gives -2, so 3 sorts first.
   */
  override fun compareTo(other: PaymentChannel): Int {
    return this.sequenceNo - other.sequenceNo
  }
}
