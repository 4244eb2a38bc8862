/*
 * Sealed base giving every API response a code and description, empty by default.
 */
package com.garrovo.pgw.sdk.android.model.api

import android.os.Parcelable

@kotlinx.serialization.Serializable
sealed class BaseResponse : Parcelable {
    val responseCode: String = ""
    val responseDescription: String = ""
}
