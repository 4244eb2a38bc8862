/*
 * Carries the payment token for a payment option request, built either through the public
 * constructor or from JSON through parse. The setter and the constructor both keep the token
 * non-null by treating a missing token as an empty string.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcel
import android.os.Parcelable

import com.garrovo.pgw.sdk.android.helper.JSONHelper

import java.lang.reflect.InvocationTargetException

import kotlinx.serialization.Serializable

@Serializable
class PaymentOptionRequest private constructor() : BaseRequest() {

  var paymentToken: String? = ""
    /**
     * Assigning null stores an empty string, so setting paymentToken to null leaves "".
     */
    internal set(value) {
      field = value ?: ""
    }

  init {
    // A null token read from JSON falls back to an empty string.
    if (paymentToken == null) {
      paymentToken = ""
    }
  }

  constructor(paymentToken: String?) : this() {
    // A null argument skips the assignment and leaves the default empty token.
    paymentToken?.let {
      this.paymentToken = it
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentOptionRequest> = Creator()

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Null or empty input is replaced by "{}", so parse(null) and parse("") both pass "{}" to
     * JSONHelper.fromJson.
     */
    fun parse(json: String? = "{}"): PaymentOptionRequest = JSONHelper.fromJson(
        if (json.isNullOrEmpty()) "{}" else json, PaymentOptionRequest::class.java
    )
  }

  class Creator : Parcelable.Creator<PaymentOptionRequest> {
    override fun createFromParcel(parcel: Parcel): PaymentOptionRequest {
      parcel.readInt()
      return PaymentOptionRequest()
    }

    override fun newArray(size: Int): Array<PaymentOptionRequest?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }
}
