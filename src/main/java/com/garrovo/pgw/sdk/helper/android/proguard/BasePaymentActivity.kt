package com.garrovo.pgw.sdk.helper.android.proguard

import androidx.activity.ComponentActivity

/**
 * Base of the helper's invisible payment activities; its activity-result registry runs their launchers.
 */
abstract class BasePaymentActivity : ComponentActivity() {

    val tag: String
        get() = javaClass.simpleName

    fun getLogTag(): String = tag
}
