package com.garrovo.pgw.sdk.android.enums

/**
 * Tells the gateway whether a request comes from the core SDK or on behalf of the hosted payment UI.
 */
enum class SDKType(val type: String) {
    CORE("CORE"),
    UI("UI")
}
