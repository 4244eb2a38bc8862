/*
 * Holds the activity and payment inputs handed to a payment launch, declared Parcelable. Parceling
 * writes nothing and createFromParcel returns a new instance with a null activity and null fields,
 * so none of these values survive a trip through a Parcel.
 */
package com.garrovo.pgw.sdk.helper.android.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.FXRate
import com.garrovo.pgw.sdk.android.model.PaymentProvider
import com.garrovo.pgw.sdk.android.model.api.TransactionResultResponse

class PaymentProviderRequest(
    val activity: Activity? = null
) : Parcelable {

    var paymentProvider: PaymentProvider? = null
    var transactionResultResponse: TransactionResultResponse? = null
    /**
     * The JvmName annotations give Java callers getFXRate and setFXRate instead of the default
     * getFxRate and setFxRate.
     */
    @get:JvmName("getFXRate")
    @set:JvmName("setFXRate")
    var fxRate: FXRate? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentProviderRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentProviderRequest {
            return PaymentProviderRequest()
        }

        override fun newArray(size: Int): Array<PaymentProviderRequest?> {
            return arrayOfNulls(size)
        }
    }
}
