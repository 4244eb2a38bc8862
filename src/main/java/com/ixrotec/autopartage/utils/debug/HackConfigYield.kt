/*
 * Replaces a display-price mode, a reservation price and station rental prices with forced or
 * random values when boolean resource flags are set, and passes the inputs through unchanged
 * otherwise. Each function reads its flags at call time and keeps no state.
 */
package com.ixrotec.autopartage.utils.debug

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.model.BaseSubscription
import com.ixrotec.autopartage.data.remote.api.response.AvailabilitiesResponse
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.app.PriceFormatter

import kotlin.math.abs
import kotlin.random.Random

import timber.log.Timber

object HackConfigYield {

    fun fakeUnitDisplayPrice(displayPrice: BaseSubscription.DisplayPrice?): BaseSubscription.DisplayPrice? =
            if (BaseApp.resources().getBoolean(R.bool.hack_fake_priced_reservation_enabled)) {
                // The second flag alone picks which enum value is returned. The input is ignored
                // here, even when it is null.
                if (BaseApp.resources().getBoolean(R.bool.hack_fake_priced_reservation_tax_excluded_enabled)) BaseSubscription.DisplayPrice.TAX_EXCLUDED else BaseSubscription.DisplayPrice.TAX_INCLUDED
            } else {
                displayPrice
            }

    fun fakeResaPrice(resaPrice: Int) =
            if (BaseApp.resources().getBoolean(R.bool.hack_fake_priced_reservation_enabled)) {
                // Each call flips its own coin, so the same reservation can get a random price on
                // one call and keep its own price on the next.
                if (BaseApp.resources().getBoolean(R.bool.hack_fake_priced_reservation_some_station_enabled)) {
                    // Only some reservations get a random price
                    if (Random.nextBoolean()) Random.nextInt(1_000) else resaPrice
                } else {
                    // nextInt(1_000) yields 0 to 999 inclusive.
                    Random.nextInt(1_000)
                }
            } else {
                resaPrice
            }

    /**
     * Mutates the stations of the given response in place and returns that same instance. Stations
     * whose meta is null are skipped.
     */
    fun fakeYieldRental(availabilitiesResponse: AvailabilitiesResponse): AvailabilitiesResponse {
        if (BaseApp.resources().getBoolean(R.bool.hack_fake_yield_enabled)) {
            for (station in availabilitiesResponse.stations) {
                station.meta?.run {
                    rentalStart.run {
                        // The price is drawn from -1000 to 999, but the headline formats its
                        // absolute value. So -250 and 250 show the same text, and the sign
                        // survives only in price.
                        price = Random.nextInt(-1_000, 1_000)
                        val startNetPrice = PriceFormatter.formatAmountNet(abs(price.toLong()))
                        headline = "[Rental Start] Random price by dev Acme: $startNetPrice"
                        Timber.d("[Yield] Hack: start price set to $startNetPrice")
                    }
                    rentalEnd.run {
                        // This price is drawn independently of the start price, so the two usually
                        // differ.
                        price = Random.nextInt(-1_000, 1_000)
                        val endNetPrice = PriceFormatter.formatAmountNet(abs(price.toLong()))
                        headline = "[Rental End] Random price by dev Acme: $endNetPrice"
                        Timber.d("[Yield] Hack: end price set to $endNetPrice")
                    }
                }
            }
        }
        return availabilitiesResponse
    }

}
