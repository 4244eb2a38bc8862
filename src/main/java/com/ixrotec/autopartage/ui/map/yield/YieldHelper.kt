/*
 * Builds the yield price lines shown for a station and schedules a refresh for the moment the
 * current prices expire. handleExpiryAndRefresh cancels the caller's pending callbacks and returns
 * a new main-thread handler, which the caller keeps and passes back on the next call so it can be
 * cleared. updateRecyclerView turns the station's start and end price offsets into overpricing or
 * reduction models and hands them to the YieldAdapter. It also toggles a divider depending on
 * whether both lines share a kind.
 */
package com.ixrotec.autopartage.ui.map.yield

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.model.BaseStation
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SimpleDividerItemDecoration

import timber.log.Timber

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object YieldHelper {

    /**
     * Refresh availabilities when expiry has been reached
     */
    fun handleExpiryAndRefresh(
        context: Context?,
        handler: Handler?,
        date: Date?,
        runnable: Runnable
    ): Handler? {
        // Clearing the old handler first means a null or past date leaves nothing scheduled, and
        // the method then returns null.
        handler?.removeCallbacksAndMessages(null)

        date?.let {
            // Milliseconds until expiry; an expiry 90 000 ms ahead posts the runnable after 90 000
            // ms and logs 1 minute, while a negative diff schedules nothing.
            val diff = it.time - Calendar.getInstance().time.time

            if (diff >= 0) {
                Timber.d("[Yield] Refresh availabilities in ${TimeUnit.MILLISECONDS.toMinutes(diff)} minutes | It's available until [$date]")
                // Runs the refresh on the UI thread, using the context's main looper when a
                // context is given.
                val newHandler = Handler(context?.mainLooper ?: Looper.getMainLooper())
                newHandler.postDelayed(runnable, diff)
                return newHandler
            }
        }
        return null
    }

    fun updateRecyclerView(
        context: Context,
        station: Station,
        subscription: Subscription?,
        recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>,
        itemDecoration: SimpleDividerItemDecoration,
        displayStartingPrice: Boolean = true,
        displayFinishingPrice: Boolean = true
    ) {

        // Stays empty when there is no subscription, the subscription is of the charge kind or the
        // station is not operational, so the adapter is then cleared.
        val list: MutableList<YieldModel> = ArrayList()

        subscription?.let {

            if (it.isSubscriptionKindCharge() || station.rentalStatus != BaseStation.RentalStatus.OPERATIONAL) {
                return@let
            }

            Timber.d("[Yield] Update station rental prices: ${station.rentalStartPrice} / ${station.rentalEndPrice}")
            // The sign picks the kind of line: a positive price gives an overpricing line, a
            // negative one a reduction line, and zero adds no line. Only the absolute value is
            // formatted.
            if (displayStartingPrice && station.rentalStartPrice != 0) {
                val startPrice = PriceFormatter.formatAmountNet(
                    abs(station.rentalStartPrice.toLong())
                )

                // Adds ": " after the headline only if the headline is not empty; for example,
                // headline Peak gives "Peak: " followed by the formatted price text.
                val text = StringBuilder().apply {
                    append(station.rentalStartHeadline)
                    if (isNotEmpty()) append(": ")
                    append(
                        context.getString(
                            if (station.rentalStartPrice > 0) R.string.yield_overpricing_start_price else R.string.yield_reduction_start_price,
                            startPrice
                        )
                    )
                }.toString()

                val line = if(station.rentalStartPrice > 0) YieldOverPricingModel(text) else YieldReductionModel(text)
                list.add(line)
            }
            if (displayFinishingPrice && station.rentalEndPrice != 0) {
                val endPrice = PriceFormatter.formatAmountNet(
                    abs(station.rentalEndPrice.toLong())
                )

                val text = StringBuilder().apply {
                    append(station.rentalEndHeadline)
                    if (isNotEmpty()) append(": ")
                    append(
                        context.getString(
                            if (station.rentalEndPrice > 0) R.string.yield_overpricing_end_price else R.string.yield_reduction_end_price,
                            endPrice
                        )
                    )
                }.toString()

                val line = if(station.rentalEndPrice > 0) YieldOverPricingModel(text) else YieldReductionModel(text)
                list.add(line)
            }
            // If both lines are of the same kind, the divider is added once, guarded by the
            // decoration count. If they are of mixed kinds, it is removed. A single line leaves
            // the decoration unchanged.
            if (list.size > 1) {
                if ((list[0] is YieldOverPricingModel && list[1] is YieldOverPricingModel) || (list[0] is YieldReductionModel && list[1] is YieldReductionModel)) {

                    val recyclerView = recyclerViewHelper.recyclerView
                    if (recyclerView.itemDecorationCount == 0) {
                        Timber.d("[Yield] Add item decoration")
                        recyclerView.addItemDecoration(itemDecoration)
                    }
                } else if (recyclerViewHelper.recyclerView.itemDecorationCount == 1) {
                    Timber.d("[Yield] Remove item decoration")
                    recyclerViewHelper.recyclerView.removeItemDecoration(itemDecoration)
                }
            }
        }
        (recyclerViewHelper.adapter as YieldAdapter).updateList(list)
    }
}
