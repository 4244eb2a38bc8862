/*
 * Shows rental rates as a sectioned list, with one section per RateModel and one row per
 * ItemRateModel in its rates, and lets the user select one rate. Binding a row draws its prices,
 * which look different in section 0 than in later sections. For enabled rows it also sets a click
 * handler. The handler clears the first selected rate it finds, marks the tapped rate, refreshes
 * both rows and pushes the whole model list to the relay returned by onItemClicked. Selection is
 * held in each ItemRateModel's mutable selected flag, not in the adapter, so getSelectedRate and
 * later bindings read it from the models.
 */
package com.ixrotec.autopartage.ui.activities.rental.rate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.SectionHeaderViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SectionViewHolder

import kotlinx.android.synthetic.main.row_start_rental_rate.view.*
import kotlinx.android.synthetic.main.row_start_rental_rate_header.view.*

import org.zakariya.stickyheaders.SectioningAdapter

import timber.log.Timber

class RateRentalAdapter(
        private var models: List<StartRentalChangeRateContract.RateModel> = ArrayList()
) : SectioningAdapter() {


    /**
     * Emits the full models list after each selection change. A PublishRelay keeps no value, so
     * only subscribers present at that moment receive it.
     */
    private val itemClickedRelay = PublishRelay.create<List<StartRentalChangeRateContract.RateModel>>()

    override fun getNumberOfSections(): Int = models.size

    /**
     * Every section gets a header, including section 0, whose header is bound with its image and
     * title hidden.
     */
    override fun doesSectionHaveHeader(section: Int): Boolean = true

    /**
     * Gathers the selected rates of all sections in order and returns the first one. Returns null
     * when nothing is selected or the models list is empty.
     */
    fun getSelectedRate(): StartRentalChangeRateContract.ItemRateModel? {
        val selectedPrices = models.flatMap { price ->
            price.rates.filter { item ->
                item.selected
            }
        }
        return selectedPrices.firstOrNull { item -> item.selected }

    }

    /**
     * Indexes models directly, so section must be below models.size.
     */
    override fun getNumberOfItemsInSection(section: Int): Int = models[section].rates.size

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): SectioningAdapter.HeaderViewHolder {

        return SectionHeaderViewHolder(LayoutInflater.from(parent!!.context)
                .inflate(R.layout.row_start_rental_rate_header, parent, false))
    }

    /**
     * Builds a blank view that fills the width and wraps its height. Nothing is ever bound to it.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup?): SectioningAdapter.GhostHeaderViewHolder {

        Timber.d("onCreateGhostHeaderViewHolder")
        val view = View(parent!!.context)
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = layoutParams

        return SectioningAdapter.GhostHeaderViewHolder(view)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): SectioningAdapter.ItemViewHolder {

        return SectionViewHolder(
                LayoutInflater.from(parent!!.context)
                        .inflate(R.layout.row_start_rental_rate, parent, false)
        )
    }

    override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder?, section: Int, headerUserType: Int) {
        holder?.itemView?.let { view ->

            if (section == 0) {
                view.img_rate_header.visibility = View.GONE
                view.text_title.visibility = View.GONE

            } else {
                val headerRate = models[section]

                view.img_rate_header.visibility = View.VISIBLE
                view.text_title.visibility = View.VISIBLE
                view.text_title.text = headerRate.title
            }
        }
    }

    override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder?, section: Int, relativePosition: Int, absolutePosition: Int) {
        holder?.itemView?.let { view ->


            val priceModel = models[section].rates[relativePosition]
            view.checkbox_rate.visibility = View.VISIBLE
            view.text_rate_name.text = priceModel.name

            view.text_desc_rate.text = priceModel.description

            // Without a per-minute price, the price views are left empty.
            view.text_price.text = ""
            // Holders are recycled, so these resets stop a row from keeping subtitle or per-minute
            // views from an earlier binding.
            view.text_rate_subtitle.visibility = View.GONE
            view.text_price_per_min.visibility = View.GONE
            if (priceModel.pricePerMinute != null) {
                // Yields the formatted net amount, then "/", then the localized minute unit.
                val perMinuteString = PriceFormatter.formatAmountNet(priceModel.pricePerMinute) + "/" + view.context.getString(R.string.minute_unit)

                // Section 0 shows only the per-minute price, in primary black. Later sections show
                // the price in green, with the caption and the per-minute price underneath. If
                // price is null there, the views stay in the cleared state set above.
                if (section == 0) {
                    view.text_price.text = perMinuteString
                    view.text_price.setTextColor(ContextCompat.getColor(view.context, R.color.blackPrimaryText))
                    view.text_rate_subtitle.visibility = View.GONE
                    view.text_price_per_min.visibility = View.GONE

                } else {
                    priceModel.price?.let {
                        view.text_price.text = PriceFormatter.formatAmountNet(it)
                        view.text_price.setTextColor(ContextCompat.getColor(view.context, R.color.green_rate))
                        view.text_rate_subtitle.visibility = View.VISIBLE
                        view.text_rate_subtitle.text = priceModel.caption
                        view.text_price_per_min.visibility = View.VISIBLE
                        view.text_price_per_min.text = perMinuteString
                    }
                }
            }

            // Enabled rows are fully opaque, and their checkbox mirrors the model's selected flag.
            if (priceModel.enabled) {

                view.alpha = 1f
                view.isClickable = true
                view.checkbox_rate.isChecked = priceModel.selected
                view.setOnClickListener {
                    // Tapping a row that is already selected does nothing.
                    if (priceModel.selected.not()) {

                        // The transition starts before any model changes, so the rebinds that
                        // follow animate.
                        AnimationsHelper.beginDelayedTransitionDefault(view.parent as ViewGroup)
                        // Deselect the currently selected rate and remember its position
                        var sectionIterator = 0
                        var relativePositionIterator = 0
                        // Example: with models [A:[a0,a1], B:[b0]] and a1 selected, the loop
                        // breaks with section 0 and position 1. The break skips the section
                        // increment. If nothing is selected, sectionIterator ends at models.size.
                        loop@ for (rate in models) {
                            relativePositionIterator = 0
                            for (price in rate.rates) {
                                if (price.selected) {
                                    price.selected = false
                                    break@loop
                                }
                                relativePositionIterator++
                            }
                            sectionIterator++
                        }
                        // This check skips the refresh when no row was selected before.
                        if (sectionIterator < models.size) {
                            notifySectionItemChanged(sectionIterator, relativePositionIterator)
                        }

                        // Marking the tapped rate and rebinding its row updates its checkbox and
                        // description container.
                        priceModel.selected = true
                        notifySectionItemChanged(section, relativePosition)

                        // Subscribers receive the same model objects, with the new selection
                        // already applied.
                        itemClickedRelay.accept(models)

                    }


                }

                // The description is shown only for the selected row, and only when the
                // description is not null or empty.
                view.container_desc_rate.visibility = if (priceModel.selected && priceModel.description.isNullOrEmpty().not()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            } else {

                // Disabled rows are dimmed and unchecked. Their description always shows the
                // disabled-rates message instead of the rate's own text.
                view.alpha = 0.4f
                view.isClickable = false
                view.checkbox_rate.isChecked = false
                view.text_desc_rate.text = view.context.getString(R.string.start_rental_special_rates_disabled)
                view.container_desc_rate.visibility = View.VISIBLE

            }

        }
    }

    /**
     * Replaces the model reference and redraws every section. The adapter keeps no separate
     * selection state, so the new list's selected flags decide what is shown.
     */
    fun updateList(updatedList: ArrayList<StartRentalChangeRateContract.RateModel>) {
        this.models = updatedList
        notifyAllSectionsDataSetChanged()
    }

    /**
     * Each call returns the same relay instance.
     */
    fun onItemClicked(): PublishRelay<List<StartRentalChangeRateContract.RateModel>> {
        return itemClickedRelay
    }

}
