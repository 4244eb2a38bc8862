/*
 * Classifies request failures, from network and captive portal problems to OAuth and API errors.
 */
package com.ixrotec.autopartage.data.model

enum class ErrorType {

    UNKNOWN_ERROR,
    CAPTIVE_PORTAL_ERROR,
    TIMEOUT_ERROR,
    NO_CONNECTIVITY_ERROR,
    OAUTH_ERROR,
    API_ERROR,
    OAUTH_TOKEN_DEPRECATED_403,
    API_METHOD_DEPRECATED_410
}
