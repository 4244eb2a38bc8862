/*
 * Shows one station in a bottom sheet: its availability sections, favorite toggle, yield list and
 * reservation or rental actions. Clicks arrive from StationDetailsAdapter through relays and are
 * forwarded to the presenter, used here as StationDetailsPresenter. The presenter's LiveData
 * (station, activities, isFavorite) is observed to refill the adapter. The view must exist before
 * updateView(stationId) is called. That call waits for a layout pass, shows the loader and asks
 * the presenter to load the station. The station observer ends loading and records history. Each
 * confirmation dialog calls back into the presenter with different boolean flags, and dismissing
 * it redraws the list.
 */
package com.ixrotec.autopartage.ui.map.stationdetails

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.CarCategory
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.model.RequestError
import com.ixrotec.autopartage.ui.MainActivity
import com.ixrotec.autopartage.ui.activities.prereservation.PreResaActivity
import com.ixrotec.autopartage.ui.base.BaseFragmentBottomSheet
import com.ixrotec.autopartage.ui.map.yield.YieldAdapter
import com.ixrotec.autopartage.ui.map.yield.YieldHelper
import com.ixrotec.autopartage.ui.pushnotif.platform.batch.PushNotifBatchTrack
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.ViewTreeObserverHelper
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewSectionHelper
import com.ixrotec.autopartage.utils.recyclerview.SimpleDividerItemDecoration
import io.reactivex.rxkotlin.subscribeBy
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import timber.log.Timber.d

class StationDetailsFragment : BaseFragmentBottomSheet<StationDetailsContract.View, StationDetailsContract.Presenter>(), StationDetailsContract.View {

  companion object {

    /**
     * The result of OverrideChecker.createFragment is cast, so anything other than a
     * StationDetailsFragment throws ClassCastException here.
     */
    fun newInstance(): StationDetailsFragment {
      return OverrideChecker.createFragment(StationDetailsFragment::class.java) as StationDetailsFragment
    }
  }

  //region --- VARIABLES

  private val viewModel by lazy { presenter as StationDetailsPresenter }

  /**
   * Set in onViewCreated. refreshView, onViewExpanded and updateView's favorite observer all throw
   * UninitializedPropertyAccessException if they run before that.
   */
  private lateinit var recyclerViewHelper: RecyclerViewSectionHelper<StationDetailsAdapter>
  private lateinit var yieldRecyclerView: RecyclerViewHelper<RecyclerViewHolder>
  private lateinit var yieldItemDecoration: SimpleDividerItemDecoration
  /**
   * Null until the first station emission. Each emission hands the current handler back to
   * YieldHelper and stores the one it returns.
   */
  private var taskOnYieldStartExpired: Handler? = null
  private var taskOnYieldEndExpired: Handler? = null

  //endregion

  //region --- FRAGMENT CLASS HEADER

  override fun initPresenter(): StationDetailsContract.Presenter = StationDetailsPresenter()

  /**
   * Swaps the progress bar and the station list. It does nothing while there is no view, because
   * presenter callbacks may arrive before the view is created or after it is destroyed.
   */
  private fun setIsLoading(isLoading: Boolean) {
    if (view != null) {
      if (isLoading) {
        requireView().findViewById<MaterialProgressBar>(R.id.progressbar_loading).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_station_details).visibility = View.GONE
      } else {
        requireView().findViewById<MaterialProgressBar>(R.id.progressbar_loading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_station_details).visibility = View.VISIBLE
      }
    }
  }

  /**
   * After the base class shows the error, every section is redrawn from the adapter's current
   * data.
   */
  override fun displayError(requestError: RequestError) {
    super.displayError(requestError)
    refreshView()
  }

  /**
   * The message becomes the title of an OK dialog. Any dismissal asks MainActivity to reload
   * availabilities, and other hosts skip the reload. Nothing is shown while the fragment has no
   * context.
   */
  override fun displayErrorRefreshAvailabilities(msg: String) {
    refreshView()
    context?.let {
      MaterialDialog.Builder(it)
          .title(msg)
          .positiveText(R.string.ok)
          .dismissListener {
            if (activity is MainActivity) {
              (activity as MainActivity).refreshAvailabilities()
            }
          }
          .show()
    }
  }

  /**
   * Reports the current view height, or 0 when there is no view; peekHeight below returns the same
   * value.
   */
  override fun getHeight() = this.view?.height ?: 0

  override val viewActivity: FragmentActivity? get() = activity

  override fun peekHeight() = this.view?.height ?: 0

  /**
   * Requires a MainActivity host and opens the account screen with a bundle naming the pMode web
   * view and the mode as text.
   */
  override fun redirectToChangePMode(pMode: Int) {
    with(activity as MainActivity) { redirectToMyAccount(NavigationHelper.setRedirectionBundle("SCREEN_WEBVIEW_CHANGE_PMODE", pMode.toString())) }
  }

  override fun redirectToPayBills() {
    with(activity as MainActivity) { redirectToMyAccount(NavigationHelper.setRedirectionBundle("SCREEN_ACC_BILLS_PAY")) }
  }

  /**
   * Result extras go to NavigationHelper with this screen's key: account info reopens the account
   * with the same extras, and the map target does nothing. Results without extras skip the
   * redirect, and super runs either way.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    intent?.extras?.let { extras ->
      NavigationHelper.redirect(
          extras, "SCREEN_MAP_STATION", hashMapOf(
          "SCREEN_ACC_INFO" to {
            (activity as MainActivity).redirectToMyAccount(extras)
          },
          "SCREEN_MAP" to { /* Already on this screen */ }
      )
      )
    }
    super.onActivityResult(requestCode, resultCode, intent)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_station_details, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The loader stays visible until the last step of the station observer.
    setIsLoading(true)

    val adapter = StationDetailsAdapter()
    recyclerViewHelper = RecyclerViewSectionHelper(requireView().findViewById(R.id.recyclerview_station_details), adapter)
    // disposeOnDestroyView ties each relay subscription to the view, so a recreated view does not
    // add duplicate handlers. The favorite uses stationId(), which is null until the presenter
    // holds an id.
    disposeOnDestroyView(adapter.getFavoritesClickedRelay().subscribeBy {
      viewModel.handleFavorite(Favorite("", 0, null, null, stationId(), null))
    })
    // Direct reservations are tracked with type 0 and pass flags (true, false). The priced dialog
    // sends the same pair with a null price, and the discard dialog sends (false, false) to keep
    // or (false, true) to cancel.
    disposeOnDestroyView(adapter.getParkReserveRelay().subscribeBy { model ->
      PushNotifBatchTrack.trackStartParkReservationWithType(0)
      viewModel.reservePark(model.stationId, model.price, true, false, model.quotedPrice)
    })
    disposeOnDestroyView(adapter.getCarReserveRelay().subscribeBy { model ->
      PushNotifBatchTrack.trackStartCarReservationWithType(0)
      viewModel.reserveCar(model.stationId, model.carCategory, model.price, true, false, model.quotedPrice)
    })
    disposeOnDestroyView(adapter.getStartRentalRelay().subscribeBy { model ->
      viewModel.startRental(model.stationId, model.carCategory, true, model.quotedPrice)
    })
    // Pre-reservation opens PreResaActivity only when the presenter precheck passes, and it is
    // tracked with type 1.
    disposeOnDestroyView(adapter.getParkPreReserveRelay().subscribeBy { model ->
      if (viewModel.isPrecheckReserveOK()) {
        PushNotifBatchTrack.trackStartParkReservationWithType(1)
        PreResaActivity.startActivity(view.context, model.stationId)
      }
    })
    disposeOnDestroyView(adapter.getCarPreReserveRelay().subscribeBy { model ->
      if (viewModel.isPrecheckReserveOK()) {
        PushNotifBatchTrack.trackStartCarReservationWithType(1)
        PreResaActivity.startActivity(view.context, model.stationId, model.carCategories)
      }
    })

    yieldRecyclerView = RecyclerViewHelper(requireView().findViewById(R.id.recyclerview_yield), YieldAdapter())
    // The yield divider is white and one dp thick, converted to pixels.
    yieldItemDecoration = SimpleDividerItemDecoration(ContextCompat.getColor(view.context, R.color.white), 1.dpToPixel())

    viewModel.run {
      // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. A
      // null station inside the emission throws NullPointerException.
      station.observe(this@StationDetailsFragment.viewLifecycleOwner) { cStation ->
        val station = cStation.cStation.station!!
        d("[Station Details] Found Station [${station.name}]")
        recyclerViewHelper.adapter.setCStationWithActiveSubs(cStation)
        refreshView()
        // Update peek height when the array of availabilities from the station is set
        ViewTreeObserverHelper.listenGlobalLayout(requireView().findViewById<RecyclerView>(R.id.recyclerview_station_details), Runnable {
          recyclerViewHelper.recyclerView.layoutManager
              ?.findViewByPosition(0)?.height
              ?.let {
                updatePeekHeight(requireView().findViewById<RecyclerView>(R.id.recyclerview_yield).height + it)
              } ?: updatePeekHeight()
        })
        // YIELD
        taskOnYieldStartExpired = YieldHelper.handleExpiryAndRefresh(context, taskOnYieldStartExpired, station.rentalStartAvailableUntil) {
          d("[Yield] Refresh availabilities because Yield Start Expired on station [${station.name}]")
          if (activity is MainActivity) {
            (activity as MainActivity).refreshAvailabilities()
          }
        }
        taskOnYieldEndExpired = YieldHelper.handleExpiryAndRefresh(context, taskOnYieldEndExpired, station.rentalEndAvailableUntil) {
          d("[Yield] Refresh availabilities because Yield End Expired on station [${station.name}]")
          if (activity is MainActivity) {
            (activity as MainActivity).refreshAvailabilities()
          }
        }
        // Rebuilds the yield list from the station and its active subscriptions.
        YieldHelper.updateRecyclerView(view.context, station, cStation.activeSubs, yieldRecyclerView, yieldItemDecoration)
        // Set is loading at false and add station to history. This is the last action to do when a station is found.
        setIsLoading(false)
        // History is written only once the station has been fully shown.
        viewModel.addHistory(station.uid)
      }

      // Splits activities into reservations and pre-reservations, keeping order within each; items
      // of any other type are dropped.
      activities.observe(this@StationDetailsFragment.viewLifecycleOwner) { activities ->
        val reservations = arrayListOf<StationDetailsContract.ReservationModel>()
        val preResas = arrayListOf<StationDetailsContract.PreResaModel>()
        activities.forEach {
          if (it is StationDetailsContract.ReservationModel) {
            reservations.add(it)
          } else if (it is StationDetailsContract.PreResaModel) {
            preResas.add(it)
          }
        }
        recyclerViewHelper.adapter.updateActivities(reservations, preResas)
      }
    }
  }

  /**
   * The car reservation is retried with a null price: keep passes (false, false) and cancel passes
   * (false, true).
   */
  override fun openDialogDiscardPreResaCar(stationId: String, carCategory: CarCategory?, quotedPrice: Int) {
    context?.let {
      MaterialDialog.Builder(it)
          .title(R.string.resa_preresa_present_description_vehicle_title)
          .content(R.string.resa_preresa_present_description_vehicle_content)
          .positiveText(R.string.resa_keep_preresa)
          .negativeText(R.string.resa_cancel_preresa)
          .onPositive { _, _ ->
            viewModel.reserveCar(stationId, carCategory, null, false, false, quotedPrice)
          }
          .onNegative { _, _ ->
            viewModel.reserveCar(stationId, carCategory, null, false, true, quotedPrice)
          }
          .dismissListener { refreshView() }
          .show()
    }
  }

  /**
   * The park version of the discard dialog uses the same flag pairs as the car version.
   */
  override fun openDialogDiscardPreResaPark(stationId: String, quotedPrice: Int) {
    context?.let {
      MaterialDialog.Builder(it)
          .title(R.string.resa_preresa_present_description_park_title)
          .content(R.string.resa_preresa_present_description_park_content)
          .positiveText(R.string.resa_keep_preresa)
          .negativeText(R.string.resa_cancel_preresa)
          .onPositive { _, _ ->
            viewModel.reservePark(stationId, null, false, false, quotedPrice)
          }
          .onNegative { _, _ ->
            viewModel.reservePark(stationId, null, false, true, quotedPrice)
          }
          .dismissListener { refreshView() }
          .show()
    }
  }

  /**
   * The price is formatted into the title, and confirming sends (true, false) with a null price.
   * Cancel only dismisses, but the dismiss listener still redraws the list.
   */
  override fun openDialogPricedResaCar(stationId: String, carCategory: CarCategory?, price: String?, quotedPrice: Int) {
    context?.let {
      MaterialDialog.Builder(it)
          .title(getString(R.string.reservation_car_confirm_title, price))
          .content(R.string.reservation_confirm_content)
          .positiveText(R.string.next_step_confirm)
          .negativeText(R.string.cancel)
          .onPositive { _, _ ->
            viewModel.reserveCar(stationId, carCategory, null, true, false, quotedPrice)
          }
          .onNegative { dialog, _ ->
            dialog.dismiss()
          }
          .dismissListener { refreshView() }
          .show()
    }
  }

  override fun openDialogPricedResaPark(stationId: String, price: String?, quotedPrice: Int) {
    context?.let {
      MaterialDialog.Builder(it)
          .title(getString(R.string.reservation_park_confirm_title, price))
          .content(R.string.reservation_confirm_content)
          .positiveText(R.string.next_step_confirm)
          .negativeText(R.string.cancel)
          .onPositive { _, _ ->
            viewModel.reservePark(stationId, null, true, false, quotedPrice)
          }
          .onNegative { dialog, _ ->
            dialog.dismiss()
          }
          .dismissListener { refreshView() }
          .show()
    }
  }


  /**
   * Redraws every section, not only the one that changed.
   */
  override fun refreshView() {
    recyclerViewHelper.adapter.notifyAllSectionsDataSetChanged()
  }

  /**
   * Starts the rental with the third flag false, while the adapter's start button passes true.
   */
  override fun startRentalPresenter(stationId: String, carCategory: CarCategory?, quotedPrice: Int) {
    viewModel.startRental(stationId, carCategory, false, quotedPrice)
  }

  //endregion

  //region --- STATION DETAILS

  fun onViewExpanded(runnable: Runnable) {
    // The adapter is updated before the runnable runs, synchronously on the caller's thread.
    recyclerViewHelper.adapter.onViewExpanded()
    runnable.run()
  }

  fun onViewNotExpanded() {
    recyclerViewHelper.adapter.onViewNotExpanded()
  }

  /**
   * Returns the presenter's current stationId value, which is null before any value has been set.
   */
  fun stationId() = viewModel.stationId.value

  fun updateView(stationId: String) {
    d("[Station Details] updateView to [$stationId]")
    // requireView throws if called without a view. The load waits for the root's next global
    // layout.
    ViewTreeObserverHelper.listenGlobalLayout(requireView(), Runnable {
      setIsLoading(true)
      viewModel.loadStation(stationId)
      // Observers are registered on the fragment rather than the view, so the ones from previous
      // calls are removed first to keep repeated calls from stacking them.
      viewModel.isFavorite.removeObservers(this@StationDetailsFragment)
      viewModel.isFavorite.observe(this@StationDetailsFragment, Observer {
        recyclerViewHelper.adapter.setFavorite(it)
        // Only section 0 is redrawn when the favorite state changes.
        recyclerViewHelper.adapter.notifySectionDataSetChanged(0)
      })
    })
  }

  //endregion
}
