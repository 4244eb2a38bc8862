/*
 * Describes a failed request by its category, code, error key, message and optional details. Each
 * field defaults to UNKNOWN_ERROR, an empty string or null.
 */
package com.ixrotec.autopartage.data.model

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.ui.base.BaseApp

data class RequestError(
    var errorType: ErrorType = ErrorType.UNKNOWN_ERROR,
    var code: String = "",
    var error: String = "",
    var message: String = "",
    var details: Map<String, String>? = null
) {

    /**
     * Builds an UNKNOWN_ERROR from just a message, and a null message is replaced by the app's
     * error_occurred string resource.
     */
    constructor(message: String?) : this(message = message ?: BaseApp.instance.getString(R.string.error_occurred))

    /**
     * Returns if the error is due to an invalid refresh token.
     */
    fun isErrorInvalidRefreshToken() = code == "400" && error == "invalid_grant" && message.contains("Invalid refresh token")
}
