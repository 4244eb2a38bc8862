/*
 * Derives the app's custom URL scheme from its package name and chooses where a payment returns
 * to. Every method that reads the context goes through
 * PGWSDK.getInstance().getPGWSDKParams().context!!, so the SDK params must hold a non-null context
 * holder first, or they throw. resolveReturnUrl returns the environment's payment-info page, or an
 * app-scheme URL when the payment code is in the supported list.
 */
package com.garrovo.pgw.sdk.android.helper

import android.content.Context
import android.net.Uri

import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.PaymentCode

object UtilHelper {
    /**
     * Returns "" for a null context and swallows any exception, so callers test for emptiness
     * rather than catching.
     */
    fun packageName(context: Context?): String {
        var name = ""
        try {
            if (context != null) name = context.packageName
        } catch (ex: Exception) {
        }
        return name
    }

    fun resolveReturnUrl(paymentCode: PaymentCode, paymentToken: String): String {
        var returnUrl = PGWSDK.getInstance().getPGWSDKParams().apiEnvironment.paymentResponseReturnUrl(paymentToken)
        // Payment codes that return to the app through its own scheme
        val supportScheme = listOf(
            PaymentCode("MOMO", "", ""),
            PaymentCode("SHPPAY", "", ""),
            PaymentCode("LINE", "", ""),
            PaymentCode("MACAUPASS", "", ""),
            PaymentCode("MPALIPAY", "", ""),
            PaymentCode("MPWECHAT", "", ""),
            PaymentCode("123", "", "DEEPLINK"),
            PaymentCode("123", "SGDBS", "WEBPAY"),
        )

        val cardSelectedSupportScheme = mutableListOf<PaymentCode>()
        cardSelectedSupportScheme.clear()

        // The loop stops at the first hit, so the list ends with at most one entry, and only its
        // count is used later.
        for (scheme in supportScheme) {
            if (paymentCode.channelCode.equals("123", true)) {
                // For channel "123", a DEEPLINK agent channel matches regardless of agent code.
                // Otherwise, both agentCode and agentChannelCode must equal a listed entry's,
                // ignoring case. For example, ("123","SGDBS","WEBPAY") matches, but
                // ("123","OTHER","WEBPAY") does not.
                if (paymentCode.channelCode.equals("123", true)
                    && (paymentCode.agentChannelCode.equals("DEEPLINK", true) || (scheme.agentCode.equals(paymentCode.agentCode, true) && scheme.agentChannelCode.equals(paymentCode.agentChannelCode, true)))) {
                    cardSelectedSupportScheme.add(scheme)
                    break
                }
            } else {
                // Other channels must equal a listed entry's channelCode exactly, case-sensitive.
                if (scheme.channelCode == paymentCode.channelCode) {
                    cardSelectedSupportScheme.add(scheme)
                    break
                }
            }
        }

        if (cardSelectedSupportScheme.count() > 0 && packageName(PGWSDK.getInstance().getPGWSDKParams().context!!.get()).isNotEmpty())
            returnUrl = "${appScheme()}?paymentToken=$paymentToken"

        return returnUrl
    }

    @JvmStatic
    fun appScheme(): String {
        return String.format("pgw%s://gateway.example", packageName(PGWSDK.getInstance().getPGWSDKParams().context!!.get()))
    }

    @JvmStatic
    fun verifyAppScheme(uri: Uri?): Boolean {
        if (uri != null) {
            val scheme = String.format(
                "pgw%s://gateway.example",
                packageName(PGWSDK.getInstance().getPGWSDKParams().context!!.get())
            )
            // Only the scheme and host are compared, ignoring case. Any path or query on the URI
            // does not affect the result.
            if (scheme.equals(uri.scheme + "://" + uri.host, true))
                return true
        }
        return false
    }
}
