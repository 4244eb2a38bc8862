package com.ixrotec.autopartage.ui.map.search

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.geometry.Point
import com.ixrotec.autopartage.data.local.dao.StationsDao
import com.ixrotec.autopartage.data.local.entity.Favorite
import com.ixrotec.autopartage.data.manager.ConfigDataManager
import com.ixrotec.autopartage.data.manager.FavoriteDataManager
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.data.manager.SubscriptionDataManager
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.ui.base.map.StationMarkerDrawableFactory
import com.ixrotec.autopartage.utils.debug.DebugLog
import timber.log.Timber
import java.util.Locale

/**
 * Helper to perform the search from the input query.
 */

object SearchHelper {

    /**
     * Stations are filtered synchronously before the place lookup starts, so the same station
     * result is passed to onSearchCompleted whether the address search succeeds or fails.
     */
    fun performSearch(
        query: String,
        stations: List<StationsDao.CompleteStation>?,
        token: AutocompleteSessionToken,
        placesClient: PlacesClient,
        onSearchCompleted: (stations: List<SearchContract.StationViewModel>?, places: ArrayList<SearchContract.AddressViewModel>?) -> Any?
    ) {
        Timber.d("[Search] ${DebugLog.gap(1, "START Performing search with query: [$query]")}")

        // load associated stations
        val foundStations: List<SearchContract.StationViewModel>? = performSearchStations(query, stations)

        // perform place autocompletion
        performSearchAddress(query, token, placesClient, object : SearchAddressCallback {

            override fun onComplete(foundPlaces: ArrayList<SearchContract.AddressViewModel>) {
                onSearchCompleted(foundStations, foundPlaces)
            }

            override fun onFailure() {
                onSearchCompleted(foundStations, null)
            }
        })
    }

    // region ########## Address search ##################################################################################

    /**
     * Interface providing callback methods for the address search.
     */
    interface SearchAddressCallback {

        /**
         * Called when the autocomplete has been successfully performed on given query.
         *
         * @param foundPlaces The list of [AddressViewModel] found.
         */
        fun onComplete(foundPlaces: ArrayList<SearchContract.AddressViewModel>)

        /**
         * Called when the autocomplete has failed.
         */
        fun onFailure()
    }

    /**
     * Start an asynchronous research on addresses from the Google Place API using the input query.
     * Each found place is converted into a Favorite.Address.
     *
     * @param query         The query to perform.
     * @param token         The current API session token.
     * @param placesClient  The [PlacesClient] to perform the API query with.
     * @param callback      The [SearchAddressCallback] to return the result to.
     */
    private fun performSearchAddress(query: String, token: AutocompleteSessionToken, placesClient: PlacesClient, callback: SearchAddressCallback) {
        Timber.d("[Search] ${DebugLog.gap(2, "START Performing search on addresses...")}")

        val foundPlaces = ArrayList<SearchContract.AddressViewModel>()

        if (query.isNotEmpty()) {
            // bounds are where we have stations
            val bounds = StationDataManager.stationsBounds
            // The bounds store longitude as X and latitude as Y, while LatLng takes latitude
            // first. For example, minX=2.2 and minY=48.8 give a south-west corner of LatLng(48.8,
            // 2.2).
            val autocomplete = RectangularBounds.newInstance(
                    LatLng(bounds.minY, bounds.minX),
                    LatLng(bounds.maxY, bounds.maxX))
            Timber.d("[Search] ${DebugLog.gap(2, "Looking for addresses in bounds: $autocomplete")}")

            // A location bias only favours results inside the rectangle and does not exclude
            // others, which is why places are filtered against the station bounds again later.
            val findRequest = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(autocomplete)
                    .setCountry(ConfigDataManager.countrySymbol)
                    .setSessionToken(token)
                    .setQuery(query)
                    .build()

            placesClient.findAutocompletePredictions(findRequest)
                    .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                        // ask for each place returned the details needed to construct the Address

                        // fetch all needed place fields
                        val fields = listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.NAME)

                        // An empty prediction list is reported as a failure, so the caller
                        // receives null places rather than an empty list.
                        if (response.autocompletePredictions.isNotEmpty()) {
                            var detailFetchFailed = false
                            for (prediction in response.autocompletePredictions) {
                                // One fetchPlace call is made per prediction, and the results are
                                // appended in the order they arrive, not in prediction order.
                                val request = FetchPlaceRequest.builder(prediction.placeId, fields).build()

                                placesClient.fetchPlace(request)
                                        .addOnSuccessListener { placeResponse ->
                                            val place = placeResponse.place
                                            Timber.d("[Search] Found place: $place")

                                            // extract the address instance
                                            val address = Favorite.Address.fromPlace(place)

                                            // try to load a favorite matching the address
                                            val favorite = FavoriteDataManager.getFavorite(address = address)
                                            // A saved favorite's name takes precedence over the
                                            // name returned by the Places API. The place name is
                                            // required to be non-null when no favorite matches.
                                            val name = favorite?.name ?: place.name!!
                                            // add the place to the returned list of addresses
                                            foundPlaces.add(SearchContract.AddressViewModel(name, address, place.latLng, FavoriteDataManager.isFavorite(address = address)))

                                            // return when we have all results
                                            if (foundPlaces.size == response.autocompletePredictions.size) {
                                                Timber.d("[Search] ${DebugLog.gap(2, "END Addresses: ${foundPlaces.size} places found")}")
                                                // filters places only found in encompassing bounds
                                                val filteredFoundPlaces = ArrayList(
                                                        foundPlaces.filter {
                                                            // Point is built as (x=longitude, y=latitude) to
                                                            // match the axis order of the bounds. Places without
                                                            // coordinates are dropped.
                                                            it.coordinates?.let { coordinate ->
                                                                bounds.contains(Point(
                                                                        coordinate.longitude,
                                                                        coordinate.latitude))
                                                            } ?: false
                                                        })
                                                // Completion is counted against the unfiltered
                                                // prediction count. The list passed on may therefore
                                                // be shorter than the predictions, or even empty,
                                                // and it still goes to onComplete.
                                                callback.onComplete(filteredFoundPlaces)
                                            }
                                        }.addOnFailureListener { exception ->
                                            Timber.d("[Search] ${DebugLog.gap(2, "END Addresses: fetch place details failed")}")
                                            // on failure, print the stack and notify the callback
                                            exception.printStackTrace()
                                            // If any single detail fetch fails, foundPlaces can
                                            // never reach the prediction count, so onComplete is
                                            // never reached for this query.
                                            if (!detailFetchFailed) {
                                                detailFetchFailed = true
                                                callback.onFailure()
                                            }
                                        }

                            }
                        } else {
                            Timber.d("[Search] ${DebugLog.gap(2, "END Addresses: empty $response")}")
                            callback.onFailure()
                        }
                    }.addOnFailureListener { exception ->
                        if (exception is ApiException) {
                            Timber.e("[Search] ${DebugLog.gap(2, "END Addresses: Place not found, API exception: ${exception.statusCode}")}")
                            foundPlaces.clear()
                        }
                        callback.onFailure()
                    }
        } else {
            callback.onFailure()
        }
    }
    // endregion

    // region ########## Station search ##################################################################################

    /**
     * Start the search on the list of given stations returning a list of [SearchContract.StationViewModel] filtering
     * all stations' attributes with the input query.
     *
     * @param query    The query to perform.
     * @param stations THe list of stations to search into.
     *
     * @return A list of [SearchContract.StationViewModel] representing the search result.
     */
    private fun performSearchStations(query: String, stations: List<StationsDao.CompleteStation>?): List<SearchContract.StationViewModel>? {
        Timber.d("[Search] ${DebugLog.gap(2, "START Performing search on stations...")}")

        // An empty query yields null rather than an empty list. A null station list yields null as
        // well.
        return if (query.isNotEmpty()) {
            // With no user, carCategoryId stays null and is passed on as is to the availability
            // count.
            val user = UserDataManager.getUser().blockingGet()
            val carCategoryId = user?.preferredCarCategoryID
            val isChargeActiveSubs = SubscriptionDataManager.isChargeActiveSubs()
            // Both the query and the station fields are lowercased with the same locale, so
            // matching is a case-insensitive substring test. For example, "par" matches "Paris".
            val lowCaseSearchQuery = query.lowercase(Locale.getDefault())

            stations?.let {
                // filter the stations matching the entirely input query
                val filteredStations = stations.filter {
                    // Every CompleteStation must carry a non-null station, or the filter throws. A
                    // null street simply counts as no match.
                    it.station!!.name.lowercase(Locale.getDefault()).contains(lowCaseSearchQuery) ||
                            it.station!!.city.lowercase(Locale.getDefault()).contains(lowCaseSearchQuery) ||
                            it.station!!.street?.lowercase(Locale.getDefault())?.contains(lowCaseSearchQuery) ?: false ||
                            it.station!!.postalCode.lowercase(Locale.getDefault()).contains(lowCaseSearchQuery)
                }

                // compute view model list from filtered stations list
                val foundStations = filteredStations.map {
                    val station = it.station!!

                    val nbAvailableCars = StationDataManager.getNbCarsAvailable(it, carCategoryId)

                    // With an active charge subscription, the total is taken from charge slots
                    // instead of regular slots.
                    val nbTotalAvailableCars = if (isChargeActiveSubs) {
                        station.chargeSlots
                    } else {
                        station.slots
                    }

                    val addressStation = Favorite.Address.fromStation(station)

                    // A favorite matching this station's uid and address replaces the station's
                    // own name in the result.
                    val stationFavorite = FavoriteDataManager.getFavorite(station.uid, addressStation)
                    val stationName = stationFavorite?.name ?: station.name

                    SearchContract.StationViewModel(
                            station.uid,
                            stationName,
                            addressStation,
                            station.coordinate,
                            StationMarkerDrawableFactory.AvailData(nbAvailableCars, nbTotalAvailableCars),
                            isChargeActiveSubs,
                            station.rentalStatus,
                            FavoriteDataManager.isFavorite(station.uid, addressStation))
                }

                Timber.d("[Search] ${DebugLog.gap(2, "END Stations: ${foundStations.size} stations found")}")
                foundStations
            } ?: run {
                Timber.d("[Search] ${DebugLog.gap(2, "END Stations: no stations found")}")
                null
            }
        } else {
            Timber.d("[Search] ${DebugLog.gap(2, "END Stations: no stations found")}")
            null
        }
    }
    // endregion
}
