/*
 * A bottom-sheet fragment that lists the stations chosen for a pre-reservation, with a count
 * header and a reservation-type indicator. A car-category list in the arguments selects
 * car-reservation mode and starts observing allowed categories; without it the fragment is in park
 * mode. Each adapter insertion or removal pushes a fixed pixel delta into updateViewRelay, and
 * updateView rewrites the count text. Every station method delegates to PreResaStationsAdapter
 * through recyclerViewHelper, so they all need onViewCreated to have run first.
 */
package com.ixrotec.autopartage.ui.activities.prereservation.map.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Station
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.ui.base.BaseFragmentBottomSheet
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import timber.log.Timber.d

class PreResaStationsSelectedFragment : BaseFragmentBottomSheet<PreResaStationsSelectedContract.View,
        PreResaStationsSelectedContract.Presenter>(), PreResaStationsSelectedContract.View {

    /**
     * Assigned only in onViewCreated. Every delegating method below throws
     * UninitializedPropertyAccessException if it is called before that.
     */
    lateinit var recyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>
        private set
    /**
     * Emits pixel deltas: 0 once during setup, +56dp for each insert callback and -56dp for each
     * removal callback, whatever the itemCount.
     */
    val updateViewRelay = PublishRelay.create<Int>()
    /**
     * Null means park mode. Non-null, even when empty, means car mode.
     * CarCategoryPickerClickListener clears and refills it in place.
     */
    var carCategories: ArrayList<String>? = null

    /**
     * The cast holds because initPresenter always returns a PreResaStationsSelectedPresenter.
     */
    private val viewModel: PreResaStationsSelectedPresenter
            by lazy { presenter as PreResaStationsSelectedPresenter }

    override fun initPresenter(): PreResaStationsSelectedContract.Presenter {
        return PreResaStationsSelectedPresenter()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_pre_resa_stations_selected, container, false)

    /**
     * Returns 0 when no view exists, before creation or after destruction.
     */
    override fun getHeight(): Int {
        return if (view == null) {
            0
        } else getView()!!.height
    }

    /**
     * Uses the header's measured height, which is 0 until layout has run. Throws if there is no
     * view.
     */
    override fun peekHeight(): Int {
        return requireView().findViewById<ConstraintLayout>(R.id.header_preresa_nb_stations_selected).height
    }

    private fun mustUpdateView(delta: Int = 0) {
        updateViewRelay.accept(delta)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the saved-state bundle only when arguments is null.
        val arguments = arguments ?: savedInstanceState
        carCategories = arguments?.getStringArrayList(BUNDLE_KEY_CAR_CATEGORIES)
        // Allowed categories are observed only in car mode. The observer is given this fragment
        // and the root view, which the picker later passes back to updateFilter.
        if (carCategories != null) {
            viewModel.getAllowedCarCategories().observe(viewLifecycleOwner, AllowedCarCategoriesObserver(this, view))
        }
        val kind = if (carCategories == null) {
            Reservation.Kind.PARK_RESERVATION
        } else {
            Reservation.Kind.CAR_RESERVATION
        }
        val adapter = PreResaStationsAdapter(resaKind = kind)
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                d("[PreResa] Inserted item at position $positionStart, size ${recyclerViewHelper.adapter.itemCount}")
                // The delta is one fixed row height per callback, not scaled by itemCount.
                mustUpdateView(56.dpToPixel())
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                d("[PreResa] Removed item at position $positionStart, size ${recyclerViewHelper.adapter.itemCount}")
                mustUpdateView((-56).dpToPixel())
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview_preresa_selected_stations)
        // Must be assigned before any adapter change, because the observer callbacks above read
        // recyclerViewHelper.adapter.
        recyclerViewHelper = RecyclerViewHelper(recyclerView = recyclerView, adapter = adapter, enableItemTouch = true, reverseLayout = true,
                showDivider = true)

        // The initial zero delta lets subscribers size the sheet before any station is added.
        mustUpdateView()
        updateFilter(view)
    }

    /**
     * In car mode, a single selected category passes its uid to setKindCar. Otherwise it passes
     * null, so both [a, b] and [] give null.
     */
    fun updateFilter(view: View) {
        if (carCategories == null) {
            CarManager.setKindPark(view.context,
                    requireView().findViewById(R.id.img_preresa_type),
                    requireView().findViewById(R.id.text_preresa_type))
        } else {
            CarManager.setKindCar(view.context,
                    requireView().findViewById(R.id.img_preresa_type),
                    requireView().findViewById(R.id.text_preresa_type),
                    if (carCategories?.size == 1) carCategories?.get(0) else null)
        }
    }

    /**
     * Count 0 uses a dedicated string. Any other count uses the plural resource, with the count as
     * both the quantity and the format argument.
     */
    fun updateView() {
        d("[PreResa] Update view in bottom sheet")
        val carCount = recyclerViewHelper.adapter.itemCount
        if (carCount == 0) {
            val text = this.getString(R.string.preresa_resa_nb_stations_selected_zero)
            requireView().findViewById<TextView>(R.id.text_preresa_nb_stations_selected).text = text
        } else {
            val text = resources.getQuantityString(R.plurals.preresa_resa_nb_stations_selected, carCount, carCount)
            requireView().findViewById<TextView>(R.id.text_preresa_nb_stations_selected).text = text
        }
    }

    /**
     * Keeps only stations that are already selected, swapping in the new Station objects in the
     * original selection order. Example: selected [B, A] with newStations [A, C, B] gives [B, A].
     * C is dropped, and a selected station missing from newStations disappears from the list.
     */
    fun refreshList(newStations: List<Station>) {
        val adapter = recyclerViewHelper.adapter as PreResaStationsAdapter
        val selected = adapter.selectedStationsIds()

        // Maps each station id to its selection position. Every station that survives the filter
        // has an entry, so the sort key is never null.
        val indexedStationIds = selected.withIndex().associate { it.value to it.index }
        val updateContents = newStations.filter { station -> selected.any { it == station.uid } }
                .sortedBy { indexedStationIds[it.uid] }

        adapter.updateList(ArrayList(updateContents))
    }

    fun addStation(station: Station) {
        (recyclerViewHelper.adapter as PreResaStationsAdapter).addItem(station)
    }

    /**
     * Returns the adapter's result as is.
     */
    fun removeStation(stationId: String): Boolean {
        val adapter = recyclerViewHelper.adapter as PreResaStationsAdapter
        return adapter.removeItem(stationId)
    }

    fun stationsSelectedIds(): List<String> {
        val adapter = recyclerViewHelper.adapter as PreResaStationsAdapter
        return adapter.selectedStationsIds()
    }

    fun getMaxPrice(): String? {
        val adapter = recyclerViewHelper.adapter as PreResaStationsAdapter
        return adapter.getMaxPrice()
    }

    fun getQuotedPrice(): Map<String, Int> {
        val adapter = recyclerViewHelper.adapter as PreResaStationsAdapter
        return adapter.getQuotedPrice()
    }

    /**
     * Both relays belong to the adapter, so subscribers receive its add and remove events
     * directly.
     */
    fun stationsAddedRelay(): PublishRelay<Station> {
        val adapter = recyclerViewHelper.adapter as PreResaStationsAdapter
        return adapter.itemAddedRelay
    }

    fun stationsRemovedRelay(): PublishRelay<Station> {
        val adapter = recyclerViewHelper.adapter as PreResaStationsAdapter
        return adapter.itemRemovedRelay
    }

    companion object {
        private const val BUNDLE_KEY_CAR_CATEGORIES = "BUNDLE_KEY_CAR_CATEGORIES"

        /**
         * Passing null leaves the key out of the bundle, which puts the fragment in park mode. An
         * empty list still stores the key and selects car mode.
         */
        fun newInstance(carCategories: ArrayList<String>? = null): PreResaStationsSelectedFragment {
            val args = Bundle()
            if (carCategories != null) {
                args.putStringArrayList(BUNDLE_KEY_CAR_CATEGORIES, carCategories)
            }
            val fragment = OverrideChecker.createFragment(PreResaStationsSelectedFragment::class.java) as PreResaStationsSelectedFragment
            fragment.arguments = args
            return fragment
        }
    }
}
