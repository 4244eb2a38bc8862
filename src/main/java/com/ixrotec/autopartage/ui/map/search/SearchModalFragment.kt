/*
 * Shows a bottom-sheet search dialog over the map. An empty query shows the presenter's
 * suggestions, while typed text is debounced and passed to SearchHelper along with the presenter's
 * stations, a Places client and the session token, and the results come back through updateView.
 * onViewCreated sets up the suggestion list, focuses the search bar and initializes Places, then
 * asks MyLocationManager for a location. createView, which builds the results list and the search
 * pipeline, runs only after that lookup finishes and only if the view still exists. Picking a
 * station or address dismisses the dialog and hands a station uid or address to MainActivity.
 */
package com.ixrotec.autopartage.ui.map.search

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.MainActivity
import com.ixrotec.autopartage.ui.account.MyAccActivity
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.ui.base.BaseModalFragment
import com.ixrotec.autopartage.ui.favorites.FavoritesActivity
import com.ixrotec.autopartage.ui.map.search.SearchContract.AddressViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.FavoriteSuggestionViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.HomeViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.StationViewModel
import com.ixrotec.autopartage.ui.map.search.SearchContract.WorkViewModel
import com.ixrotec.autopartage.utils.OverrideChecker
import com.ixrotec.autopartage.utils.map.MyLocationManager
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.fragment_search.*

import timber.log.Timber

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SearchModalFragment : BaseModalFragment<SearchContract.View, SearchContract.Presenter>(),
    SearchContract.View {

    /**
     * Casts lazily on first use, so it relies on initPresenter having produced a SearchPresenter.
     */
    val viewModel by lazy { presenter as SearchPresenter }

    /**
     * Receives every query change and submit so that typing can be debounced before a search runs.
     */
    private val searchTextRelay = PublishRelay.create<String>()

    /**
     * Assigned only in createView, so calling updateView before the location lookup finishes
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var searchRecyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>

    /**
     * Holds the suggestion list's helper, which is created in onViewCreated.
     */
    private var suggestionRecyclerViewHelper: RecyclerViewHelper<RecyclerViewHolder>? = null

    /**
     * One token per fragment instance, passed to every performSearch call, so all autocomplete
     * requests from this dialog share it.
     */
    val token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    companion object {
        fun newInstance() = SearchModalFragment()
    }

    // Search

    @SuppressLint("CheckResult")
    private fun createView(client: PlacesClient, myLocation: Location? = null) {
        // myLocation is null when the location lookup failed.
        val adapter = SearchAdapter(myLocation = myLocation)

        searchRecyclerViewHelper = RecyclerViewHelper(recyclerview_results, adapter)

        // A station result yields its uuid and an address result yields its address; any other
        // item type is ignored.
        adapter.onItemClicked().subscribeBy(
            onNext = {
                when (it) {
                    is StationViewModel -> goToStationOrAddress(stationUid = it.uuid)
                    is AddressViewModel -> goToStationOrAddress(address = it.address)
                }
            }
        )

        // Returning false from both callbacks leaves SearchView's default handling in place.
        search_bar.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // An empty query shows the suggestion list and any other text shows the results
                // list, so only one list is visible at a time.
                when {
                    newText.isEmpty() -> {
                        recyclerview_suggestion.visibility = View.VISIBLE
                        recyclerview_results.visibility = View.GONE
                    }
                    else -> {
                        recyclerview_suggestion.visibility = View.GONE
                        recyclerview_results.visibility = View.VISIBLE
                    }
                }

                // Empty text is pushed too, so clearing the field still triggers a debounced
                // search after one second.
                searchTextRelay.accept(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting right after typing the same text causes no duplicate search, because
                // debounce emits only the latest value once input has been quiet for a second.
                searchTextRelay.accept(query)
                return false
            }
        })

        // Example: "a" at 0 ms and "ab" at 300 ms produce a single search for "ab" at about 1300
        // ms on the main thread. The stations come from LiveData and may be null if they have not
        // loaded yet.
        searchTextRelay.debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    SearchHelper.performSearch(
                        it,
                        viewModel.getStations().value,
                        token,
                        client,
                        { list1, list2 -> updateView(list1, list2) }
                    )
                }
            )

        // Calling with no lists shows the empty-result text until the first search returns.
        updateView()
    }

    private fun goToStationOrAddress(stationUid: String? = null, address: Favorite.Address? = null) {
        // The dialog is dismissed first; if the host is not a MainActivity, the safe cast makes
        // this a dismiss only.
        this.dismiss()
        (activity as? MainActivity)?.goToStationOrAddress(stationUid, address)
    }

    /**
     * Merges stations before addresses into one list. The whole update is skipped when the
     * fragment has no context, which is the case once it is detached.
     */
    fun updateView(
        stationList: List<StationViewModel>? = null,
        addressList: ArrayList<AddressViewModel>? = null
    ) {
        context?.let {
            val list = ArrayList<SearchContract.CommonViewModel>()
            stationList?.let { list.addAll(it) }
            addressList?.let { list.addAll(it) }

            with(searchRecyclerViewHelper.adapter as SearchAdapter) {
                setResults(list)

                // With no results, the empty text replaces the results list and the adapter is
                // refreshed at once.
                if (list.size == 0) {
                    Timber.d("[Search] Update View - No result found")
                    text_search_empty.visibility = View.VISIBLE
                    recyclerview_results.visibility = View.GONE
                    notifyDataSetChanged()
                } else {
                    Timber.d("[Search] Update View - Found results: $list")
                    text_search_empty.visibility = View.GONE
                    recyclerview_results.visibility = View.VISIBLE
                    // For a non-empty list, the adapter is notified only after the location lookup
                    // completes: success sets the results again before notifying, and failure just
                    // notifies.
                    MyLocationManager.getInstance().getLocation(
                        it,
                        OnSuccessListener<Location> {
                            setResults(list)
                            notifyDataSetChanged()
                        },
                        OnFailureListener { notifyDataSetChanged() }
                    )
                }
            }
        }
    }

    /**
     * First is the home label and second is the work label, both read from string resources.
     */
    override fun getHomeWorkKeyString(): Pair<String, String> {
        return Pair(getString(R.string.first_choice_home), getString(R.string.first_choice_work))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // FAVORITES_ACTIVITY_REQUEST_CODE is the request code used to open the favorites screen
        if (requestCode == FavoritesActivity.FAVORITES_ACTIVITY_REQUEST_CODE) {
            // resultCode is not checked. The station extra is handled before the address extra,
            // and each one found triggers its own navigation.
            data?.getStringExtra("SELECTED_FAVORITE_STATION_KEY")?.let { goToStationOrAddress(stationUid = it) }
            data?.getStringExtra("SELECTED_FAVORITE_ADDRESS_KEY")?.let {
                goToStationOrAddress(address = Favorite.Address.fromJson(it))
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assumes the base dialog is a BottomSheetDialog. On show, the Material sheet view is
        // forced to STATE_EXPANDED so the dialog opens at full height.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet -> BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED }
        }

        return dialog
    }

    @SuppressLint("CheckResult", "MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_search, container, false)

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Suggestion

        val adapter = SuggestionAdapter()

        // Favorites need a signed-in user. Otherwise sign-in opens, and the favorites screen's
        // pick comes back through onActivityResult.
        adapter.onItemClicked().subscribeBy(
            onNext = {
                when (it) {
                    is FavoriteSuggestionViewModel -> {
                        if (!UserDataManager.isUserSignedIn()) {
                            openSignIn()
                        } else {
                            startActivityForResult(
                                Intent(
                                    context,
                                    FavoritesActivity::class.java
                                ), FavoritesActivity.FAVORITES_ACTIVITY_REQUEST_CODE
                            )
                        }
                    }
                    is StationViewModel -> goToStationOrAddress(stationUid = it.uuid)
                    is AddressViewModel -> goToStationOrAddress(address = it.address)
                    is HomeViewModel -> {
                        // Home and work prefer a station uid over an address; when both are null
                        // the click does nothing.
                        if (it.stationUid != null) {
                            goToStationOrAddress(stationUid = it.stationUid)
                        } else if (it.address != null) {
                            goToStationOrAddress(address = it.address)
                        }
                    }
                    is WorkViewModel -> {
                        if (it.stationUid != null) {
                            goToStationOrAddress(stationUid = it.stationUid)
                        } else if (it.address != null) {
                            goToStationOrAddress(address = it.address)
                        }
                    }
                }
            }
        )

        suggestionRecyclerViewHelper = RecyclerViewHelper(recyclerview_suggestion, adapter)

        // Bound to viewLifecycleOwner, so suggestion updates stop once the view is destroyed.
        viewModel.getSuggestions().observe(viewLifecycleOwner, Observer { adapter.setSuggestions(it) })

        // Part for address

        search_bar.isFocusable = true
        // Together, these calls open the search field expanded and focused so typing can start at
        // once.
        search_bar.isIconified = false
        search_bar.requestFocusFromTouch()
        search_bar.onActionViewExpanded()

        // Places must be initialized before createClient; this runs each time the view is created.
        Places.initialize(BaseApp.appContext(), getString(R.string.google_maps_key))
        val client = Places.createClient(view.context)
        // The view check guards against the location callback arriving after the view is gone,
        // since createView touches synthetic view references.
        MyLocationManager.getInstance().getLocation(
            view.context,
            OnSuccessListener<Location> { if (this.view != null) createView(client, it) },
            OnFailureListener { if (this.view != null) createView(client) }
        )
    }

    /**
     * Does nothing when detached. Otherwise it starts the account screen through OverrideChecker
     * with an empty extras bundle.
     */
    override fun openSignIn() {
        activity?.let {
            val intent = OverrideChecker.createIntent(it, MyAccActivity::class.java)
            intent.putExtras(Bundle())
            it.startActivity(intent)
        }
    }

    /**
     * Must return a SearchPresenter, because viewModel casts the presenter to that type.
     */
    override fun initPresenter(): SearchContract.Presenter = SearchPresenter()
}
