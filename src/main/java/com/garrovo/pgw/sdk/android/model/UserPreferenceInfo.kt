package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The payer's saved preferences.
 */
@Parcelize
@Serializable
class UserPreferenceInfo : Parcelable
