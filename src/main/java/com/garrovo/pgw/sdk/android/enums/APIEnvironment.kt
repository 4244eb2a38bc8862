/*
 * Lists the gateway environments, each with its own API host and payment-UI host. url() gives the
 * API endpoint. The two UI methods build payment-page links through the shared buildPaymentUrl.
 * securePayAPIEnvironment maps each entry to the SecurePay environment enum. The `pgw.api.url`
 * system property, when set, overrides the API endpoint for every entry.
 */
package com.garrovo.pgw.sdk.android.enums

import com.garrovo.pgw.sdk.android.securepay.APIEnvironment as SecurePayAPIEnvironment

enum class APIEnvironment {
    Sandbox {
        private val apiBaseUrl = "https://sandbox-pgw.gateway.example/payment/"
        private val uiBaseUrl = "https://sandbox-pgw-ui.gateway.example/"
        override fun url(): String {
            return System.getProperty(API_URL_PROPERTY) ?: "$apiBaseUrl"+"4.3"
        }

        override fun paymentResponseReturnUrl(paymentToken: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "info")
        }

        override fun paymentUIUrl(paymentToken: String, templateId: String): String {
            // With templateId "X", this gives ".../payment/4.1/X/#/token/T". An empty templateId
            // drops that segment.
            return buildPaymentUrl(uiBaseUrl, paymentToken, "token", templateId)
        }

        override fun securePayAPIEnvironment(): SecurePayAPIEnvironment {
            return SecurePayAPIEnvironment.Sandbox
        }
    },

    Production {
        private val apiBaseUrl = "https://pgw.gateway.example/payment/"
        private val uiBaseUrl = "https://pgw-ui.gateway.example/"
        override fun url(): String {
            return System.getProperty(API_URL_PROPERTY) ?: "$apiBaseUrl"+"4.3"
        }

        override fun paymentResponseReturnUrl(paymentToken: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "info")
        }

        override fun paymentUIUrl(paymentToken: String, templateId: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "token", templateId)
        }

        override fun securePayAPIEnvironment(): SecurePayAPIEnvironment {
            return SecurePayAPIEnvironment.Production
        }
    },

    /**
     * Has its own hosts, but shares the SecurePay Production environment with Production.
     */
    ProductionIndonesia {
        private val apiBaseUrl = "https://pgwid.gateway.example/payment/"
        private val uiBaseUrl = "https://pgwid-ui.gateway.example/"
        override fun url(): String {
            return System.getProperty(API_URL_PROPERTY) ?: "$apiBaseUrl"+"4.3"
        }

        override fun paymentResponseReturnUrl(paymentToken: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "info")
        }

        override fun paymentUIUrl(paymentToken: String, templateId: String): String {
            return buildPaymentUrl(uiBaseUrl, paymentToken, "token", templateId)
        }

        override fun securePayAPIEnvironment(): SecurePayAPIEnvironment {
            return SecurePayAPIEnvironment.Production
        }
    };

    /**
     * Concatenates without adding a separator, so prefixPathUrl must end in "/" (every uiBaseUrl
     * here does). The UI path is fixed at version 4.1, independent of the 4.3 used by url().
     */
    protected fun buildPaymentUrl(prefixPathUrl: String, paymentToken: String, api: String, templateId: String = ""): String {
        var postFixPath = "payment/4.1/#/$api/"
        if (templateId.isNotEmpty()) postFixPath = "payment/4.1/$templateId/#/$api/"
        return "$prefixPathUrl$postFixPath$paymentToken"
    }

    abstract fun url(): String

    companion object {
        /** A system property that points every environment's API at another gateway, such as a local one. */
        const val API_URL_PROPERTY = "pgw.api.url"
    }

    abstract fun paymentResponseReturnUrl(paymentToken: String): String

    abstract fun paymentUIUrl(paymentToken: String, templateId: String): String

    abstract fun securePayAPIEnvironment(): SecurePayAPIEnvironment
}
