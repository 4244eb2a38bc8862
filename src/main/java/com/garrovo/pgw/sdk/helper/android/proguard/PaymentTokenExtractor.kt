package com.garrovo.pgw.sdk.helper.android.proguard

import android.util.Base64

/**
 * Turns the Google Pay tokenization token (a JSON document) into the single-line form the gateway
 * takes as a payment token: Base64 of its UTF-8 bytes. An empty token stays empty.
 */
object PaymentTokenExtractor {
    fun extract(token: String): String =
        if (token.isEmpty()) "" else Base64.encodeToString(token.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
