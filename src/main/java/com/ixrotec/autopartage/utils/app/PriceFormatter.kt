/*
 * Formats an amount in cents as a currency string for the currency code held in ConfigDataManager.
 * formatAmountNet converts cents to units, builds a new formatter for each call and shows no
 * decimals for whole amounts, two otherwise.
 */
package com.ixrotec.autopartage.utils.app

import com.ixrotec.autopartage.data.manager.ConfigDataManager
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {
    /**
     * converts an amount in cents to units
     */
    private fun addCommas(amount: Long): BigDecimal =
        BigDecimal(amount).divide(BigDecimal(100))

    private fun getCurrencyFormat(): NumberFormat {
        val currencySymbol = ConfigDataManager.currencySymbol

        // Any code other than the three listed gets UK number layout, but the currency itself
        // still comes from the code.
        val locale = when (currencySymbol) {
            "EUR" -> Locale.FRANCE
            "USD" -> Locale.US
            "SGD" -> Locale("en", "SG")
            else -> Locale.UK
        }

        val format = NumberFormat.getCurrencyInstance(locale)
        // Currency.getInstance throws IllegalArgumentException if the code is not an ISO 4217
        // currency code.
        val currency = Currency.getInstance(currencySymbol)
        format.currency = currency

        return format
    }

    fun formatAmountNet(amountNet: Long): String {
        val bd: BigDecimal = addCommas(amountNet)

        val format = getCurrencyFormat()

        // For example, 1200 gives 12 with no decimals, and 1250 gives 12.50.
        if (bd.toDouble() == Math.floor(bd.toDouble())) {
            format.maximumFractionDigits = 0
            format.minimumFractionDigits = 0
        } else {
            format.maximumFractionDigits = 2
            format.minimumFractionDigits = 2
        }

        var amountNet2 = format.format(bd)

        // Removes every occurrence of the text "UK" from the formatted result.
        if (amountNet2.contains("UK")) {
            amountNet2 = amountNet2.replace("UK", "")
        }

        return amountNet2
    }
}
