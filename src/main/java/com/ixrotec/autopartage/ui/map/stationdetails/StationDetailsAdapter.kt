/*
 * Drives a one-section sticky-header list for a single station: a header with name, distance,
 * comment and favorite icon, then item rows for parking, one row per car category, or a single
 * scheduled notice. The host pushes state in through setCStationWithActiveSubs, setFavorite and
 * updateActivities, and the row count and view types are both recomputed from that state, so the
 * model should be set before any refresh. Taps are not acted on here: they are pushed as events
 * onto PublishRelay fields that the host reads through the getters. The current reservation and
 * pre-reservation lists decide which buttons are enabled and when a blocking dialog opens instead.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Reservation
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.data.manager.CarManager
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.utils.ViewTreeObserverHelper
import com.ixrotec.autopartage.utils.map.MyLocationManager
import com.ixrotec.autopartage.utils.share.ShareItineraryHelper
import com.ixrotec.autopartage.utils.recyclerview.SectionHeaderViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SectionViewHolder
import com.ixrotec.autopartage.utils.time.DateFormatter

import java.util.ArrayList

import kotlinx.android.synthetic.main.row_station_details_car.view.*
import kotlinx.android.synthetic.main.row_station_details_header.view.*
import kotlinx.android.synthetic.main.row_station_details_park.view.*
import kotlinx.android.synthetic.main.row_station_details_scheduled.view.*

import org.zakariya.stickyheaders.SectioningAdapter

import timber.log.Timber

/**
 * The constructor model may be null; while it is, the section has no items and the header bind
 * returns before touching any view.
 */
class StationDetailsAdapter(private var cStationWithActiveSubs: StationDetailsContract.StationWithActiveSubsModel? = null): SectioningAdapter() {
    /**
     * Read only by updateCarRow to dim every car row after the first; the expand methods that
     * change it also rebind all rows.
     */
    private var isExpanded = false
    /**
     * Chooses the filled or outlined heart in the header; changing it does not refresh, so the
     * icon only updates on the next header bind.
     */
    private var isFavorite = false
    /**
     * Emits a bare Any on each favorite tap; PublishRelay only delivers to subscribers already
     * attached and never terminates.
     */
    private val favoritesClickedRelay = PublishRelay.create<Any>()

    /**
     * Each reservation relay carries the station uid plus, for cars, the category and the price
     * shown on the button.
     */
    private val parkReserveRelay = PublishRelay.create<StationDetailsResaModel>()
    private val carReserveRelay = PublishRelay.create<StationDetailsResaModel>()
    private val startRentalRelay = PublishRelay.create<StationDetailRentModel>()
    private val parkPreReserveRelay = PublishRelay.create<StationDetailsPreResaModel>()
    private val carPreReserveRelay = PublishRelay.create<StationDetailsPreResaModel>()

    /**
     * Park must stay 0 because getSectionItemUserType maps item index 0 to it, and
     * onCreateItemViewHolder inflates the car layout for any unknown type.
     */
    private val viewTypeItemPark = 0
    private val viewTypeItemCar = 1
    private val viewTypeItemScheduled = 2

    /**
     * Running reservations and pre-reservations, filtered by kind to block a second park or car
     * booking; click listeners read these fields at tap time, so they see lists replaced after
     * binding.
     */
    private var resaModels = ArrayList<StationDetailsContract.ReservationModel>()
    private var preResaModels = ArrayList<StationDetailsContract.PreResaModel>()

    override fun doesSectionHaveHeader(section: Int) = true

    override fun getNumberOfSections() = 1

    /**
     * Must stay consistent with getSectionItemUserType, which assumes index 0 is the park row and
     * every later index is a car row.
     */
    override fun getNumberOfItemsInSection(section: Int): Int {

        if (cStationWithActiveSubs == null) {
            return 0
        }

        // A scheduled station shows only the scheduled row, whatever its cars or slots.
        if (cStationWithActiveSubs!!.cStation.station?.isStationScheduled(cStationWithActiveSubs!!.activeSubs) == true) {
            return 1
        }

        // A charge subscription yields one row; getSectionItemUserType maps index 0 to the park
        // row, so car rows are dropped.
        if (cStationWithActiveSubs?.activeSubs?.isSubscriptionKindCharge() == true) {
            return 1
        }

        // Zero available cars gives 0 here and so 2 rows, park plus one car row bound in
        // pre-reservation mode. Example: 3 available car types gives 4 rows, 1 type gives 2.
        val nbCarSection = if (StationDataManager.getNbCarsAvailable(cStationWithActiveSubs!!.cStation) != 0)
            StationDataManager.availableCarTypesForStation(cStationWithActiveSubs!!.cStation).size
        else 0

        // One park row, plus one row per car type (at least one car row)
        return if (nbCarSection > 1) 1 + nbCarSection else 2
    }

    /**
     * parent!! fails with a NullPointerException if the list passes a null parent; inflating with
     * attachToRoot false leaves attaching to the list.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): SectioningAdapter.HeaderViewHolder {
        parent!!
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_station_details_header, parent, false)
        return SectionHeaderViewHolder(view)
    }

    /**
     * Redraws the whole header on every bind, so the favorite spinner and the comment toggle are
     * reset here too.
     */
    override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder?, section: Int, position: Int) {
        if (holder?.itemView == null) {
            return
        }

        if (cStationWithActiveSubs == null) {
            return
        }

        if (cStationWithActiveSubs?.cStation == null) {
            return
        }

        val station = cStationWithActiveSubs?.cStation?.station

        if (station == null) {
            return
        }

        val itemView = holder.itemView
        val context = itemView.context

        itemView.text_station_name.text = station.name

        // The itinerary share gets the station's coordinates as strings.
        itemView.text_station_itinerary.setOnClickListener {
            ShareItineraryHelper.shareItinerary(it.context, station.name, station.coordinate.latitude.toString(), station.coordinate.longitude.toString())
        }

        // The location arrives through callbacks: on success the distance string is formatted from
        // the station's latitude, longitude and the returned value; on failure the distance text
        // is cleared.
        MyLocationManager.getInstance().getLocation(
                itemView.context,
                {
                    itemView.text_station_distance?.text = context.getString(R.string.station_details_distance, station.coordinate.latitude, station.coordinate.longitude, it)
                },
                {
                    itemView.text_station_distance?.text = null
                })

        // A comment starts as one ellipsized line; the listener below checks after layout whether
        // it was cut.
        if (!station.comment.isNullOrEmpty()) {

            itemView.text_station_displayed_comment.isVisible = true
            itemView.text_station_displayed_comment.text = station.comment
            itemView.text_station_displayed_comment.isSingleLine = true
            itemView.text_station_displayed_comment.ellipsize = TextUtils.TruncateAt.END

            // The "more" toggle is shown only when the measured text spans several lines or its
            // last line was ellipsized; its clicks use the gone state of longClickedCommentLayout
            // as the open or closed flag and flip single-line mode and the button label with it.
            ViewTreeObserverHelper.listenGlobalLayout(itemView.text_station_displayed_comment) { comment ->

                if (comment.lineCount > 1 || (comment.layout?.getEllipsisCount(comment.lineCount - 1) ?: 0) > 0) {

                    itemView.text_comment_more.run {

                        isVisible = true
                        setOnClickListener {
                            if (itemView.longClickedCommentLayout.isGone) {
                                itemView.text_comment_more.setText(R.string.less_btn)
                                itemView.text_station_displayed_comment.isSingleLine = false
                                itemView.longClickedCommentLayout.visibility = View.VISIBLE
                            } else {
                                itemView.text_comment_more.setText(R.string.more_btn)
                                itemView.text_station_displayed_comment.isSingleLine = true
                                itemView.longClickedCommentLayout.visibility = View.GONE
                            }
                        }

                    }

                }
            }

        } else {
            itemView.text_station_displayed_comment.isGone = true
            itemView.text_comment_more.isGone = true
        }

        // A tap emits the event and swaps the icon for a spinner; isInvisible keeps the icon's
        // space so the header does not shift.
        itemView.img_station_favorite.setOnClickListener {
            favoritesClickedRelay.accept(Any())
            itemView.img_station_favorite.isInvisible = true
            itemView.progressbar_fav.isVisible = true
        }
        // These reset lines undo the spinner, so the host ends the loading state by calling
        // setFavorite and rebinding the header.
        itemView.img_station_favorite.isVisible = true
        itemView.progressbar_fav.isGone = true
        itemView.img_station_favorite.setImageDrawable(AppCompatResources.getDrawable(itemView.context,
                if (isFavorite) R.drawable.ic_favorite_app_color_24dp else R.drawable.ic_favorite_border_app_color_24dp))
    }

    /**
     * Any view type other than park or scheduled inflates the car layout.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): SectioningAdapter.ItemViewHolder {
        parent!!

        @LayoutRes val layoutRes = when (viewType) {
            viewTypeItemPark -> R.layout.row_station_details_park
            viewTypeItemScheduled -> R.layout.row_station_details_scheduled
            else -> R.layout.row_station_details_car
        }

        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return SectionViewHolder(view)
    }

    /**
     * The item position is passed on to the car row, where it selects the car counter.
     */
    override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder?, section: Int, position: Int, viewType: Int) {
        if (holder?.itemView == null) {
            return
        }

        if (cStationWithActiveSubs == null) {
            return
        }

        if (cStationWithActiveSubs?.cStation == null) {
            return
        }

        val cStation = cStationWithActiveSubs?.cStation

        if (cStation == null) {
            return
        }

        val view = holder.itemView
        val context = view.context
        val subscription = cStationWithActiveSubs?.activeSubs

        when (viewType) {
            viewTypeItemPark -> updateParkRow(context, view, cStation, subscription)
            viewTypeItemScheduled -> updateScheduledRow(context, view, cStation, subscription)
            else -> updateCarRow(context, view, cStation, position, subscription)
        }
    }

    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup?): SectioningAdapter.GhostHeaderViewHolder {
        Timber.d("onCreateGhostHeaderViewHolder")
        // A plain empty view with explicit layout params serves as the ghost header
        parent!!
        val ghostView = View(parent.context)
        ghostView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SectioningAdapter.GhostHeaderViewHolder(ghostView)
    }

    fun isFavorite() = isFavorite

    fun setFavorite(favorite: Boolean) {
        isFavorite = favorite
    }

    /**
     * Rebinding all rows recomputes each car row's alpha from the new expanded state.
     */
    fun onViewExpanded() {
        isExpanded = true
        notifyAllSectionsDataSetChanged()
    }

    fun onViewNotExpanded() {
        isExpanded = false
        notifyAllSectionsDataSetChanged()
    }

    /**
     * Only stores the model; the caller must trigger a notify for the counts and rows to change.
     */
    fun setCStationWithActiveSubs(stationWithActiveSubs: StationDetailsContract.StationWithActiveSubsModel?) {
        cStationWithActiveSubs = stationWithActiveSubs
    }

    // Getters for relays
    fun getCarReserveRelay() = carReserveRelay
    fun getParkReserveRelay() = parkReserveRelay
    fun getParkPreReserveRelay() = parkPreReserveRelay
    fun getCarPreReserveRelay() = carPreReserveRelay
    fun getFavoritesClickedRelay() = favoritesClickedRelay
    fun getStartRentalRelay() = startRentalRelay
    fun getCStationWithActiveSubs() = cStationWithActiveSubs

    /**
     * Keeps the passed lists themselves rather than copies, then rebinds every row so button
     * states follow the new activities.
     */
    fun updateActivities(resaModels: ArrayList<StationDetailsContract.ReservationModel>, preResaModels: ArrayList<StationDetailsContract.PreResaModel>) {
        this.resaModels = resaModels
        this.preResaModels = preResaModels
        notifyAllSectionsDataSetChanged()
    }

    /**
     * A scheduled station maps every item to the scheduled type; otherwise index 0 is park and
     * every later index is a car row.
     */
    override fun getSectionItemUserType(sectionIndex: Int, itemIndex: Int): Int {

        if (cStationWithActiveSubs == null) {
            return super.getSectionItemUserType(sectionIndex, itemIndex)
        }

        if (cStationWithActiveSubs!!.cStation.station == null) {
            return super.getSectionItemUserType(sectionIndex, itemIndex)
        }

        if (cStationWithActiveSubs!!.cStation.station!!.isStationScheduled(cStationWithActiveSubs!!.activeSubs)) {
            return viewTypeItemScheduled
        }

        if (cStationWithActiveSubs?.activeSubs?.isSubscriptionKindCharge() == true) {
            // In that case we don't display car rows
        }

        return if (itemIndex == 0) {
            viewTypeItemPark
        } else {
            viewTypeItemCar
        }
    }

    /**
     * Decides between a reserve button and a pre-reserve button, then whether that button is
     * enabled, and wires its listener only when enabled.
     */
    private fun updateParkRow(
            context: Context,
            itemView: View,
            cStation: StationsDao.CompleteStation,
            subscription: Subscription?) {

        val station = cStation.station ?: return

        // Depending of the kind of subscription, we return a different number of slots
        var nbParkSlotsAvailable = station.slots
        // A charge subscription counts charging slots instead of ordinary slots.
        cStationWithActiveSubs?.activeSubs?.takeIf { it.isSubscriptionKindCharge() }?.let {
            nbParkSlotsAvailable = station.chargeSlots
        }

        var enableReserve = false
        var enableResaPop = false // Pre-reservation button shown instead of the reserve button
        var enablePreResa = false
        var clickListener: View.OnClickListener? = null

        // With free slots the reserve button is used; its label includes the price only when a
        // subscription is active and SubscriptionDataManager returns a non-null price string.
        if (nbParkSlotsAvailable > 0) {
            val parkResaPrice = cStation.station!!.parkResaPrice
            var priceString: String? = null

            itemView.run {
                progress_bar_park_reserve.isGone = true
                text_park_availability.text = resources.getQuantityString(R.plurals.park_spot_availability, nbParkSlotsAvailable, nbParkSlotsAvailable)

                button_park_reserve.run {

                    text = context.getString(R.string.reserve)

                    if (subscription != null) {
                        priceString = SubscriptionDataManager.getPriceString(parkResaPrice)
                        if (priceString != null) {
                            text = context.getString(R.string.reserve_price, priceString)
                        }
                    }
                }
            }

            // Reserving is allowed only while no park reservation is running.
            enableReserve = resaModels.none { it.kind == Reservation.Kind.PARK_RESERVATION }

            // The listener checks the reservation list again at tap time, opening the blocking
            // dialog if a park reservation has appeared since binding.
            clickListener = View.OnClickListener {
                if (resaModels.any { it.kind == Reservation.Kind.PARK_RESERVATION }) {
                    itemView.context.displayBlockingReservationDialog(itemView)
                } else {
                    // A park booking carries a null category, the displayed price string and the
                    // raw price.
                    parkReserveRelay.accept(StationDetailsResaModel(station.uid, null, priceString, parkResaPrice))
                }
            }

        } else { // nbAvailable <= 0

            itemView.run {

                text_park_availability.text = context.getString(R.string.park_spot_availability_zero)

                // With no free slots, the "resaPOP" feature and no running park reservation, the
                // pre-reserve button replaces the reserve button; it is enabled only if no park
                // pre-reservation exists either.
                if (ConfigDataManager.isFeatureEnabled("resaPOP") && resaModels.none { it.kind == Reservation.Kind.PARK_RESERVATION }) {
                    enableResaPop = true
                    if (preResaModels.none { it.kind == Reservation.Kind.PARK_RESERVATION }) {
                        enablePreResa = true
                        clickListener = View.OnClickListener {
                            parkPreReserveRelay.accept(StationDetailsPreResaModel(station.uid))
                        }
                    }
                }

                // A charge subscription recomputes the pre-reservation flag from the
                // pre-reservation list alone; it only matters when the pre-reserve button is
                // shown.
                if (cStationWithActiveSubs?.activeSubs?.isSubscriptionKindCharge() == true) {
                    enablePreResa = preResaModels.none { it.kind == Reservation.Kind.PARK_RESERVATION }
                }
            }
        }

        // A disabled button gets no new listener, and a disabled view does not deliver clicks.
        if (enableResaPop) {
            itemView.button_park_prereserve.isVisible = true
            itemView.button_park_reserve.isGone = true

            if (enablePreResa) {
                itemView.button_park_prereserve.isEnabled = true
                itemView.button_park_prereserve.alpha = 1f
                itemView.button_park_prereserve.setOnClickListener(clickListener)
            } else {
                itemView.button_park_prereserve.isEnabled = false
                itemView.button_park_prereserve.alpha = 0.5f
            }

        } else {
            itemView.button_park_prereserve.isGone = true
            itemView.button_park_reserve.isVisible = true

            // With zero slots and the pre-reserve path off, enableReserve stays false, so the
            // reserve button shows at half alpha and disabled.
            if (enableReserve) {
                itemView.button_park_reserve.isEnabled = true
                itemView.button_park_reserve.alpha = 1f
                itemView.button_park_reserve.setOnClickListener(clickListener)
            } else {
                itemView.button_park_reserve.isEnabled = false
                itemView.button_park_reserve.alpha = 0.5f
            }
        }
    }

    /**
     * Position 0 is the park row, so position p reads car counter p - 1; a missing counter counts
     * as zero cars and a null category.
     */
    private fun updateCarRow(context: Context, view: View, cStation: StationsDao.CompleteStation, position: Int, subscription: Subscription?) {
        // Example: collapsed, the first car row (position 1) is fully opaque and rows 2, 3 and so
        // on are drawn at half alpha.
        view.alpha = if (isExpanded || position == 1) 1f else .5f

        var enableReserve = false // True when no car reservation is running for this category
        var resaPopEnabled = false // Pre-reservation button shown instead of the reserve buttons
        var enablePreResa = true
        var clickListener: View.OnClickListener? = null

        // Switches the row to pre-reservation mode
        fun updateCarPreResaRow(category: CarCategory?) {
            // In pre-reservation mode the text names the category when known and falls back to the
            // generic zero-availability string.
            view.img_car.setImageDrawable(CarManager.getModelPic(context, category?.uid))
            view.text_car_availability.text = category?.name?.let { context.getString(R.string.car_availability_zero_specific, it) }
                    ?: context.getString(R.string.car_availability_zero)
            if (ConfigDataManager.isFeatureEnabled("resaPOP")) {
                resaPopEnabled = true
                // Pre-reserving needs a known category and no existing car pre-reservation.
                enablePreResa = category != null && preResaModels.none { it.kind == Reservation.Kind.CAR_RESERVATION }
                clickListener = View.OnClickListener {
                    if (enableReserve) {
                        // The pre-reservation event lists the single category uid, or null when
                        // the category is unknown.
                        carPreReserveRelay.accept(StationDetailsPreResaModel(cStation.station!!.uid, category?.uid?.let { arrayListOf(it) }))
                    } else {
                        context.displayBlockingReservationDialog(view)
                    }
                }
            }
        }

        // Car rows follow the order of the station's car counters.
        // The park row takes position 0, the car categories start from 1
        val counter = cStation.carCounters.getOrNull(position - 1)
        // A missing counter (a station whose availabilities hold no car category) counts as zero cars.
        val nbAvailable = counter?.carCounter?.count ?: 0
        val carCategory = counter?.carCategory
        // True when no car reservation matches this row's category uid; a null category only
        // matches reservations whose category uid is also null.
        enableReserve = resaModels.firstOrNull { it.kind == Reservation.Kind.CAR_RESERVATION && it.carCategoryUid == carCategory?.uid } == null


        // The normal reserve layout is used when cars are available or when this category is
        // already reserved; only zero cars with no matching reservation takes the pre-reservation
        // path.
        if (nbAvailable > 0 || !enableReserve) {

            view.run {
                button_car_reserve.text = context.getString(R.string.reserve)
                button_car_reserve_bot.text = button_car_reserve.text
                progress_bar_car_reserve.isGone = true
                progress_bar_car_reserve_bot.isGone = true
                img_car.setImageDrawable(CarManager.getModelPic(context, carCategory?.uid))
                // The plural count fills both the quantity and the first argument, and the
                // category name (or an empty string) fills the second.
                text_car_availability.text = resources.getQuantityString(R.plurals.car_category_availability, nbAvailable, nbAvailable, carCategory?.name ?: "")

                if (ConfigDataManager.isFeatureEnabled("rental_from_mobile")) {
                    // A subscription carrying noRentFromMobileMessage greys the rental button's
                    // colors, but the button keeps its click listener.
                    subscription?.takeIf { it.noRentFromMobileMessage != null }?.run {
                        view.button_car_start_rental.setTextColor(ContextCompat.getColor(view.context, R.color.grey_disabled_darker))
                        view.button_car_start_rental.setBackgroundColor(ContextCompat.getColor(view.context, R.color.light_blue))
                    }

                    button_car_start_rental.isVisible = true
                    button_car_start_rental.text = context.getString(R.string.start_rental)
                    progress_bar_start_rental.isGone = true

                    // A rental tap does nothing without a category; with any running car
                    // reservation it emits at once, and otherwise the confirmation dialog's
                    // callback emits the same event.
                    button_car_start_rental.setOnClickListener {
                        carCategory?.let { category ->
                            if (resaModels.any { it.kind == Reservation.Kind.CAR_RESERVATION }) {
                                startRentalRelay.accept(StationDetailRentModel(cStation.station!!.uid, category, null, cStation.station!!.carResaPrice))
                            } else if (!enableReserve) {
                                button_car_start_rental.context.displayBlockingReservationDialog(button_car_start_rental)
                            } else {
                                button_car_start_rental.context.displayConfirmationRentalDialog(cStation.station, false, category, {
                                    startRentalRelay.accept(StationDetailRentModel(cStation.station!!.uid, category, null, cStation.station!!.carResaPrice))
                                })
                            }
                        }
                    }
                } else {
                    button_car_start_rental.isGone = true
                }

                cStation.station!!.carResaPrice.let { carResaPrice ->
                    var priceString: String? = null
                    if (subscription != null) {
                        priceString = SubscriptionDataManager.getPriceString(carResaPrice)
                        if (priceString != null) {
                            button_car_reserve.text = context.getString(R.string.reserve_price, priceString)
                            button_car_reserve_bot.text = button_car_reserve.text
                        }
                    }

                    // With this category already reserved the tap opens the blocking dialog;
                    // otherwise a booking is emitted only when the category is known.
                    clickListener = View.OnClickListener {
                        if (!enableReserve) {
                            it.context.displayBlockingReservationDialog(view)
                        } else {
                            carCategory?.let { category ->
                                carReserveRelay.accept(StationDetailsResaModel(cStation.station!!.uid, category, priceString, carResaPrice))
                            }
                        }
                    }
                }
            }

        } else { // nbAvailable <= 0
            // Zero cars for this row: the category is kept only if the station has available cars
            // of some kind; otherwise it is null, which gives the generic text and a disabled
            // pre-reserve button.
            updateCarPreResaRow(if (StationDataManager.getNbCarsAvailable(cStation) != 0) carCategory else null)
        }

        // Both reserve layouts start hidden; the branches below reveal the single reserve button,
        // the two-button container, or neither in pre-reservation mode.
        view.button_car_reserve.isGone = true
        view.container_buttons_car_reserve.isGone = true

        // End the car availability text at the reservation guideline
        val layout = view as ConstraintLayout
        // The cast throws if the row root is not a ConstraintLayout; the same constraint is
        // reconnected to the root's end when the two-button container is shown.
        ConstraintSet().apply {
            clone(layout)
            connect(view.text_car_availability.id, ConstraintSet.END, view.guideline_car_reservation.id, ConstraintSet.START)
            applyTo(layout)
        }

        // In pre-reservation mode only the pre-reserve button is shown, enabled when the category
        // is known and no car pre-reservation exists.
        if (resaPopEnabled) {
            view.button_car_prereserve.isVisible = true
            if (enablePreResa) {
                view.button_car_prereserve.isEnabled = true
                view.button_car_prereserve.alpha = 1f
                view.button_car_prereserve.setOnClickListener(clickListener)
            } else {
                view.button_car_prereserve.isEnabled = false
                view.button_car_prereserve.alpha = 0.5f
            }

        } else {
            view.button_car_prereserve.isGone = true

            // With mobile rental enabled, the container with the rental and bottom reserve buttons
            // replaces the single reserve button, and the availability text may use the row's full
            // width.
            if (ConfigDataManager.isFeatureEnabled("rental_from_mobile")) {

                subscription?.takeIf { it.noRentFromMobileMessage != null }?.run {
                    view.button_car_start_rental.setTextColor(ContextCompat.getColor(layout.context, R.color.grey_disabled_darker))
                    view.button_car_start_rental.setBackgroundColor(ContextCompat.getColor(layout.context, R.color.light_blue))
                }

                view.container_buttons_car_reserve.isVisible = true

                ConstraintSet().apply {
                    clone(layout)
                    connect(view.text_car_availability.id, ConstraintSet.END, layout.rootView.id, ConstraintSet.END)
                    applyTo(layout)
                }

            } else {
                view.button_car_reserve.isVisible = true
            }

            // Both reserve buttons share the state and listener because only one of them is
            // visible at a time.
            if (enableReserve) {
                view.button_car_reserve.isEnabled = true
                view.button_car_reserve.alpha = 1f
                view.button_car_reserve.setOnClickListener(clickListener)
                view.button_car_reserve_bot.isEnabled = true
                view.button_car_reserve_bot.alpha = 1f
                view.button_car_reserve_bot.setOnClickListener(clickListener)
            } else {
                view.button_car_reserve.isEnabled = false
                view.button_car_reserve.alpha = 0.5f
                view.button_car_reserve_bot.isEnabled = false
                view.button_car_reserve_bot.alpha = 0.5f
            }
        }
    }

    /**
     * The text falls back from "momentarily unavailable" to "opening soon" for a future station,
     * and a schedule date that DateFormatter can parse overrides both; if it cannot be parsed, the
     * earlier text stays.
     */
    private fun updateScheduledRow(context: Context, view: View, completeStation: StationsDao.CompleteStation, subscription: Subscription?) {

        var drawable: Drawable? = context.getDrawable(R.drawable.ic_marker_scheduled_selected)
        var scheduledString: String? = context.getString(R.string.momentarily_unavailable)

        if (completeStation.station?.isStationFuture(subscription) == true) {
            scheduledString = context.getString(R.string.opening_soon)
        }

        completeStation.station?.scheduleDate?.let {
            val humanReadableScheduleDate = DateFormatter.apiToHumanReadableDate(it)
            if (humanReadableScheduleDate != null) {
                scheduledString = context.getString(R.string.opening_on, humanReadableScheduleDate)
            }
        }

        view.img_scheduled.setImageDrawable(drawable)
        view.text_scheduled.text = scheduledString
    }
}
