/*
 * Turns an incoming deep-link Uri into a target screen and a Bundle of arguments, then hands both
 * to NavigationHelper. startDeepLink builds a DeepLinkingQueries, whose init block normalizes the
 * path, picks the path section, and fills a DeepLinkDataBundle from query parameters and filters.
 * deeplinkHostAutoPartage then maps that section to a screen label and copies the relevant fields
 * into a Bundle through the queries' put helpers. The put helpers write center as suffixed keys
 * (center_user, center_lat and center_lng, or center_stationId), and DeepLinkDataBundle's Bundle
 * constructor reads those same keys back, so the two must stay in step. A partner from the link is
 * stored in DeepLinkPartner only when navigation reports success.
 */
package com.ixrotec.autopartage.utils.appnavigation.deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.google.android.gms.maps.model.LatLng
import com.ixrotec.autopartage.data.local.model.DeepLinkPartner
import com.ixrotec.autopartage.data.manager.StationDataManager
import com.ixrotec.autopartage.ui.MainActivity
import com.ixrotec.autopartage.utils.analytics.Tracking
import com.ixrotec.autopartage.utils.appnavigation.NavigationHelper

import timber.log.Timber

object DeepLinkHelper {
    /**
     * Path constants end in a slash because they are compared for equality with
     * DeepLinkingQueries.pathSection, which is cut to end at a slash; a path such as
     * "/account/help" without a trailing slash reduces to "/account/" and matches none of them.
     */
    private const val DEEPLINK_SCHEME = "https"
    private const val DEEPLINK_STATIONS = "/stations/"
    private const val DEEPLINK_STATION = "/station/"
    private const val DEEPLINK_ACCOUNT_FAVORITES = "/favorites/"
    private const val DEEPLINK_RESERVATION = "/account/reservation/"
    private const val DEEPLINK_NOTIFICATIONS = "/account/notifications/"
    private const val DEEPLINK_VOUCHERS = "/account/vouchers/"
    private const val DEEPLINK_SUBSCRIPTIONS = "/account/subscriptions/"
    private const val DEEPLINK_TICKETS = "/account/tickets/"
    private const val DEEPLINK_BILLS = "/account/bills/"
    private const val DEEPLINK_INFORMATION = "/account/information/"
    private const val DEEPLINK_HISTORY_RENTALS = "/account/history/rentals/"
    private const val DEEPLINK_HISTORY_CHARGES = "/account/history/charges/"
    private const val DEEPLINK_HISTORY_RESERVATION = "/account/history/reservations/"
    private const val DEEPLINK_HELP = "/account/help/"
    private const val DEEPLINK_PIN = "/account/pin/"
    private const val DEEPLINK_OFFERS = "/offers/"
    /**
     * Bundle keys; the center key gets one of the suffixes below appended, so a coordinate center
     * is stored as "center_lat" and "center_lng".
     */
    private const val DEEPLINK_KEY_STATION_ID = "station_id"
    private const val DEEPLINK_KEY_STATIONS_ID = "stations_id"
    private const val DEEPLINK_KEY_PARTNER = "partner"
    private const val DEEPLINK_KEY_NAME = "name"
    private const val DEEPLINK_KEY_CENTER = "center"
    private const val DEEPLINK_KEY_FILTER_MAP = "filter_map"
    private const val DEEPLINK_KEY_FILTERS_POP = "filters_pop"
    private const val DEEPLINK_KEY_FILTER_RESERVATION = "filter_reservation"
    private const val DEEPLINK_KEY_SUFFIX_LAT = "_lat"
    private const val DEEPLINK_KEY_SUFFIX_LNG = "_lng"
    private const val DEEPLINK_KEY_SUFFIX_USER = "_user"
    private const val DEEPLINK_KEY_SUFFIX_STATION_ID = "_stationId"
    /**
     * Value of the center query that selects the user's own position rather than a coordinate or a
     * station.
     */
    private const val DEEPLINK_QUERY_USER = "user"

    /**
     * Chooses the screen from pathSection and fills the argument Bundle; an unmatched section
     * yields a null label and a null class, and whatever NavigationHelper.startScreenFromDeepLink
     * returns for that becomes the result of startDeepLink.
     */
    private fun deeplinkHostAutoPartage(
        context: Context,
        activity: Activity?,
        queries: DeepLinkingQueries,
        url: String
    ): Boolean {
        val data = queries.dataBundle
        var bundle = Bundle()

        // Positions in the URL decide whether center or station takes precedence.
        val centerIndex = url.indexOf("${DEEPLINK_KEY_CENTER}=")
        // Both indices are -1 when absent; they are searched in the full URL string, and
        // stationsBundle uses only their presence and relative order.
        val stationIndex = url.indexOf("station=")

        // Only the stations, station and reservation sections add arguments; the favorites,
        // account and offers sections pass an empty Bundle.
        val screenLabel = when (queries.pathSection) {
            DEEPLINK_STATIONS -> {
                stationsBundle(queries, data, bundle, centerIndex, stationIndex)
                "SCREEN_MAP"
            }
            DEEPLINK_STATION -> {
                queries.putBundleString(bundle, DEEPLINK_KEY_STATION_ID, data.stationId)
                "SCREEN_MAP_STATION"
            }
            DEEPLINK_ACCOUNT_FAVORITES -> "SCREEN_FAVORITES"
            // The reservation screen gets the map arguments plus station_id again, so a station
            // from /account/reservation/<id>/ is present even when stationsBundle chose center.
            DEEPLINK_RESERVATION -> {
                stationsBundle(queries, data, bundle, centerIndex, stationIndex)
                queries.putBundleString(bundle, DEEPLINK_KEY_STATION_ID, data.stationId)
                queries.putBundleString(bundle, DEEPLINK_KEY_FILTER_RESERVATION, data.filterReservation)
                "SCREEN_MAKE_RESERVATION"
            }
            DEEPLINK_NOTIFICATIONS -> "SCREEN_ACC_NOTIF"
            DEEPLINK_VOUCHERS -> "SCREEN_ACC_VOUCHERS"
            DEEPLINK_SUBSCRIPTIONS -> "SCREEN_ACC_SUBS"
            DEEPLINK_TICKETS -> "SCREEN_ACC_TICKETS"
            DEEPLINK_BILLS -> "SCREEN_ACC_BILLS"
            DEEPLINK_INFORMATION -> "SCREEN_ACC_INFO"
            DEEPLINK_HISTORY_RENTALS -> "SCREEN_ACC_HISTORY_RENTALS"
            DEEPLINK_HISTORY_CHARGES -> "SCREEN_ACC_HISTORY_CHARGES"
            DEEPLINK_HISTORY_RESERVATION -> "SCREEN_ACC_HISTORY_RESERVATIONS"
            DEEPLINK_HELP -> "SCREEN_INFO_HELP"
            DEEPLINK_PIN -> "SCREEN_ACC_CHANGE_PIN"
            DEEPLINK_OFFERS -> "SCREEN_OFFERS"
            else -> null
        }

        // Every recognised section targets MainActivity, with the label passed alongside to pick
        // the screen.
        val classScreen = if (screenLabel != null) {
            MainActivity::class.java
        } else {
            null
        }

        Timber.d("[Navigation][DeepLink] Go to [$screenLabel]")
        return NavigationHelper.startScreenFromDeepLink(context, activity, classScreen, bundle, screenLabel)
    }

    /**
     * Puts either center or station_id into the map arguments. With only one query present, that
     * one wins; when neither is present, a station id taken from the path is still put. With both
     * present, the one that comes first in the URL wins, except that a station-first URL falls
     * back to center when stationId is null. Example: "?station=12&center=48.8,2.3" gives
     * stationIndex < centerIndex, so only station_id "12" is written.
     */
    private fun stationsBundle(queries: DeepLinkingQueries, data: DeepLinkDataBundle, bundle: Bundle, centerIndex: Int, stationIndex: Int) {
        if (centerIndex == -1 || stationIndex == -1) {
            if (centerIndex != -1) {
                queries.putLatLngName(bundle, DEEPLINK_KEY_CENTER, data.center)
            } else {
                queries.putBundleString(bundle, DEEPLINK_KEY_STATION_ID, data.stationId)
            }
        } else if (centerIndex < stationIndex) {
            queries.putLatLngName(bundle, DEEPLINK_KEY_CENTER, data.center)
            queries.putBundleString(bundle, DEEPLINK_KEY_STATION_ID, null)
        } else {
            if (data.stationId != null) {
                Timber.d("[Navigation][DeepLink] [${data.stationId}] " + "Station exists")
                // Passing null writes nothing; the call only makes explicit that center is dropped
                // in this branch.
                queries.putLatLng(bundle, DEEPLINK_KEY_CENTER, null)
                queries.putBundleString(bundle, DEEPLINK_KEY_STATION_ID, data.stationId)
            } else {
                queries.putLatLngName(bundle, DEEPLINK_KEY_CENTER, data.center)
                queries.putBundleString(bundle, DEEPLINK_KEY_STATION_ID, data.stationId)
            }
        }

        // Written on every branch; null values leave their keys absent.
        queries.putBundleString(bundle, DEEPLINK_KEY_FILTER_MAP, data.filterMap)
        queries.putBundleString(bundle, DEEPLINK_KEY_NAME, data.name)
    }

    /**
     * Returns false without navigating for a null Uri or one without a path. Tracking runs
     * whenever an activity is given, whether or not navigation succeeded.
     */
    fun startDeepLink(context: Context, activity: Activity? = null, data: Uri?): Boolean {
        if (data != null && data.path != null) {
            val queries = DeepLinkingQueries(data)
            var isDeeplink = deeplinkHostAutoPartage(context, activity, queries, data.toString())
            if (activity != null) {
                Tracking.deepLinkApplicationLaunch(data.toString(), queries.dataBundle.partner)
            }
            // The partner is stored only after a successful start, so a link that fails to
            // navigate leaves the stored partner unchanged.
            if (isDeeplink && queries.dataBundle.partner != null) {
                DeepLinkPartner.set(queries.dataBundle.partner)
            }
            return isDeeplink
        }
        return false
    }

    /**
     * Carries parsed link values; a field stays null when the link did not supply it or it was
     * filtered out, and isEmpty relies on that.
     */
    data class DeepLinkDataBundle(
            var stationId: String? = null,
            var stationsId: MutableSet<String>? = null,
            var partner: String? = null,
            var name: String? = null,
            var filterMap: String? = null,
            var filterReservation: String? = null,
            var filtersPop: Set<String>? = null,
            var center: LatLngNameQuery? = null
    ) {
        /**
         * Rebuilds the data from a Bundle written by the put helpers; filterMap and
         * filterReservation are read only when their key exists.
         */
        private constructor(bundle: Bundle) : this() {
            stationId = bundle.getString(DEEPLINK_KEY_STATION_ID)
            stationsId = bundle.getStringArrayList(DEEPLINK_KEY_STATIONS_ID)?.let { HashSet(it) }
            partner = bundle.getString(DEEPLINK_KEY_PARTNER)
            name = bundle.getString(DEEPLINK_KEY_NAME)
            filterMap = bundle.get(DEEPLINK_KEY_FILTER_MAP)?.let { bundle.getString(DEEPLINK_KEY_FILTER_MAP) }
            filterReservation = bundle.get(DEEPLINK_KEY_FILTER_RESERVATION)?.let { bundle.getString(DEEPLINK_KEY_FILTER_RESERVATION) }
            filtersPop = bundle.getStringArrayList(DEEPLINK_KEY_FILTERS_POP)?.let { HashSet(it) }

            when {
                bundle.get("${DEEPLINK_KEY_CENTER}${DEEPLINK_KEY_SUFFIX_USER}") != null ->
                    center = LatLngNameQuery(true)
                bundle.get("${DEEPLINK_KEY_CENTER}${DEEPLINK_KEY_SUFFIX_LAT}") != null && bundle.get("${DEEPLINK_KEY_CENTER}${DEEPLINK_KEY_SUFFIX_LNG}") != null ->
                    center = LatLngNameQuery(false, bundle.getDouble("${DEEPLINK_KEY_CENTER}${DEEPLINK_KEY_SUFFIX_LAT}"), bundle.getDouble("${DEEPLINK_KEY_CENTER}${DEEPLINK_KEY_SUFFIX_LNG}"))
                bundle.get("${DEEPLINK_KEY_CENTER}${DEEPLINK_KEY_SUFFIX_STATION_ID}") != null ->
                    center = LatLngNameQuery(false, stationId = bundle.getString("${DEEPLINK_KEY_CENTER}${DEEPLINK_KEY_SUFFIX_STATION_ID}"))
            }
        }

        /**
         * True when no field was restored, so instantiateDataBundle treats such a Bundle as
         * carrying no deep link.
         */
        private val isEmpty: Boolean
            get() = stationId == null && stationsId == null && partner == null && name == null && filterMap == null && filterReservation == null && filtersPop == null && center == null

        private fun logData(level: String) {
            Timber.d(
                    "[Navigation][DeepLink][$level]\n" + "stationId: $stationId\n" + "stationsId: $stationsId\n" + "filterMap: $filterMap\n" + "filterReservation: $filterReservation\n" + "filtersPop: $filtersPop\n" + "name: $name\n" + "center: $center\n")
        }

        companion object {
            /**
             * Returns null both for a null Bundle and for one holding none of the deep-link keys,
             * so callers get data only when at least one field was restored.
             */
            fun instantiateDataBundle(bundle: Bundle?): DeepLinkDataBundle? {
                return if (bundle != null) {
                    val data = DeepLinkDataBundle(bundle)
                    if (!data.isEmpty) {
                        data
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * The String constructor sets at most one form: user, a lat/lng pair, or a station id;
     * putLatLngName checks them in that same order.
     */
    data class LatLngNameQuery(
            var user: Boolean = false,
            var lat: Double? = null,
            var lng: Double? = null,
            var stationId: String? = null
    ) {
        /**
         * Parses a raw center query value. "48.85,2.35" becomes lat 48.85 and lng 2.35; "user"
         * sets user; any other text, such as "A12", is kept as stationId. A null value leaves all
         * defaults.
         */
        constructor(stationId: String?) : this() {
            if (stationId != null) {
                val latLng = getLatLng(stationId)
                if (latLng != null) {
                    lat = latLng.latitude
                    lng = latLng.longitude
                } else if (stationId == DEEPLINK_QUERY_USER) {
                    user = true
                } else {
                    this.stationId = stationId
                }
            }
        }

        private fun getLatLng(latLngString: String): LatLng? {
            val latLngList = latLngString.split(",".toRegex(), 2) // Split only at the first comma.
            // Example: "1,2,3" splits into "1" and "2,3"; the second part is not a number, so the
            // result is null and the constructor keeps the value as stationId.
            return if (latLngList.size == 2) {
                val lat = latLngList[0].toDoubleOrNull()
                val lng = latLngList[1].toDoubleOrNull()
                if (lat != null && lng != null) LatLng(lat, lng) else null
            } else {
                null
            }
        }
    }

    /**
     * Parses the Uri once in its init block; after construction, path, pathSection, filters and
     * dataBundle hold the results, and the enclosing helper uses the put methods to write a
     * Bundle.
     */
    class DeepLinkingQueries(private val data: Uri) {
        private val deepLinkFiltersHelper: DeepLinkFiltersHelper
        /**
         * Requested filter values in URL order with duplicates dropped; filters reported as
         * disabled are removed during init.
         */
        val filters: LinkedHashSet<String>
        val dataBundle: DeepLinkDataBundle
        /**
         * Path with repeated slashes collapsed; empty when the Uri has no path.
         */
        val path: String
        /**
         * Section matched against the path constants; for /station/<id> and
         * /account/reservation/<id>/ the id is stripped off and moved into dataBundle.stationId.
         */
        var pathSection: String

        init {
            deepLinkFiltersHelper = DeepLinkFiltersHelper()
            dataBundle = DeepLinkDataBundle()

            // Collapse repeated slashes.
            path = data.path?.replace("(/)\\1+".toRegex(), "$1") ?: ""
            pathSection = path

            filters = LinkedHashSet(data.getQueryParameters("filter"))
            // Single station query; a station id found in the path overrides it below.
            dataBundle.stationId = data.getQueryParameter("station")

            // Trailing empty parts are dropped, so "/account/reservation/42/" gives ["",
            // "account", "reservation", "42"], and index 1 is the first real segment.
            val sectionPath = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (sectionPath.size > 2) {
                // Keeps everything up to the last slash: "/account/history/rentals/" stays whole,
                // while "/station/42" becomes "/station/".
                pathSection = path.substring(0, path.lastIndexOf("/") + 1)

                if (sectionPath.size > 3) {
                    val deepLinkPathReservation = "/${sectionPath[1]}/${sectionPath[2]}/"
                    // For "/account/reservation/42/", the id segment is removed from the section
                    // and replaces any station query value.
                    if (deepLinkPathReservation == DEEPLINK_RESERVATION) {
                        pathSection = deepLinkPathReservation
                        dataBundle.stationId = sectionPath[3]
                    }
                }

                // Example: "/station/42/x/" gives pathSection "/station/" and stationId "42";
                // segments after the id are ignored.
                if (sectionPath[1] == DEEPLINK_STATION.replace("/".toRegex(), "")) {
                    pathSection = "/${sectionPath[1]}/"
                    dataBundle.stationId = sectionPath[2]
                }
            }

            dataBundle.partner = data.getQueryParameter(DEEPLINK_KEY_PARTNER)
            dataBundle.name = data.getQueryParameter(DEEPLINK_KEY_NAME)
            // Android returns an empty list for a missing parameter, so the check below turns that
            // into null.
            dataBundle.stationsId = data.getQueryParameters("station")?.let { LinkedHashSet(it) }
            if (dataBundle.stationsId == null || dataBundle.stationsId!!.isEmpty()) {
                dataBundle.stationsId = null
            }
            // Any present center value yields a LatLngNameQuery, and its String constructor
            // decides which form it takes.
            dataBundle.center = data.getQueryParameter(DEEPLINK_KEY_CENTER)?.let { center -> LatLngNameQuery(center) }

            // The single-station pass returns its value unchanged; the multiple-station pass can
            // remove entries, so the empty check is repeated afterwards.
            dataBundle.stationId = errorHandlingSingleStation(dataBundle.stationId)
            errorHandlingMultipleStation(dataBundle.stationsId)
            if (dataBundle.stationsId == null || dataBundle.stationsId!!.isEmpty()) {
                dataBundle.stationsId = null
            }

            if (filters.size > 0) {
                // An explicit iterator is used because removing from the set inside a for loop
                // would throw ConcurrentModificationException.
                val filtersIterator = filters.iterator()
                while (filtersIterator.hasNext()) {
                    if (errorHandlingFilter(filtersIterator.next()) == null) {
                        filtersIterator.remove()
                    }
                }

                if (filters.size > 0) {
                    // Each priority goes through createFiltersDependingOnPriority; a null or
                    // unrecognised priority leaves the matching field null.
                    val priorityMap = deepLinkFiltersHelper.getFirstPriorityMap(filters)
                    val priorityReservation = deepLinkFiltersHelper.getFirstPriorityReservation(filters)
                    val priorityPop = deepLinkFiltersHelper.getFirstPriorityPop(filters)

                    Timber.d("[Navigation][DeepLink] priorityMap: $priorityMap")
                    Timber.d("[Navigation][DeepLink] priorityReservation: $priorityReservation")
                    Timber.d("[Navigation][DeepLink] priorityPop: $priorityPop")

                    // The map and reservation screens take only the first filter left after
                    // narrowing, while the pop-up set keeps all of them. Only the reservation pass
                    // sets isReservation, which reaches setCarsOnly.
                    dataBundle.filterMap = getFilterPriority(priorityMap, filters, false)
                    dataBundle.filterReservation = getFilterPriority(priorityReservation, filters, true)
                    dataBundle.filtersPop = getFiltersPriority(priorityPop, filters, false)
                }
            }

            // Runs after center was parsed and only touches a center held as a station id.
            errorHandlingLatLngName(dataBundle.center)
        }

        /**
         * Drops a filter only when the helper reports it disabled; a null filter passes through.
         */
        private fun errorHandlingFilter(filter: String?): String? {
            return if (filter != null && !deepLinkFiltersHelper.isFilterEnabled(filter)) {
                null
            } else {
                filter
            }
        }

        /**
         * Returns its input unchanged, so every station id from the link is kept; callers remove
         * an entry only if this returns null.
         */
        private fun errorHandlingSingleStation(station: String?): String? {
            return station
        }

        private fun errorHandlingMultipleStation(stations: MutableSet<String>?) {
            if (stations != null) {
                val stationsIterator = stations.iterator()
                while (stationsIterator.hasNext()) {
                    if (errorHandlingSingleStation(stationsIterator.next()) == null) {
                        stationsIterator.remove()
                    }
                }
            }
        }

        /**
         * Applies only to a center that lacks a full coordinate pair and names a station.
         */
        private fun errorHandlingLatLngName(latLngName: LatLngNameQuery?) {
            if (latLngName != null && (latLngName.lat == null || latLngName.lng == null) && latLngName.stationId != null) {
                latLngName.stationId = errorHandlingSingleStation(latLngName.stationId)
            }
        }

        /**
         * Reports whatever StationDataManager.isPointInStationBounds returns for the point.
         */
        private fun errorHandlingLatLng(latLng: LatLng): Boolean {
            return StationDataManager.isPointInStationBounds(latLng)
        }

        /**
         * Returns the first element of the narrowed copy, or null when priority is null or nothing
         * remains after narrowing.
         */
        private fun getFilterPriority(priority: String?, filters: Set<String>, isReservation: Boolean): String? {
            val filtersWithHigherPriority: Set<String>?
            if (priority != null) {
                filtersWithHigherPriority = createFiltersDependingOnPriority(priority, filters, isReservation)
                if (filtersWithHigherPriority.isNotEmpty()) {
                    return filtersWithHigherPriority.iterator().next()
                }
            }
            return null
        }

        /**
         * Same as getFilterPriority but returns the whole narrowed set, and null instead of an
         * empty set.
         */
        private fun getFiltersPriority(priority: String?, filters: Set<String>, isReservation: Boolean): Set<String>? {
            val filtersWithHigherPriority: Set<String>?
            if (priority != null) {
                filtersWithHigherPriority = createFiltersDependingOnPriority(priority, filters, isReservation)
                if (filtersWithHigherPriority.isNotEmpty()) {
                    return filtersWithHigherPriority
                }
            }
            return null
        }

        /**
         * Works on a copy so the shared filters set stays intact for the other priority passes.
         * charge, park and kiosk go through setOnlyOneFilter; car goes through setCarsOnly and
         * then clearCarCategory; any other priority empties the copy.
         */
        private fun createFiltersDependingOnPriority(priority: String, filters: Set<String>, isReservation: Boolean): LinkedHashSet<String> {
            val filtersWithPriority = LinkedHashSet(filters)

            when (priority) {
                "charge" -> {
                    deepLinkFiltersHelper.setOnlyOneFilter(filtersWithPriority, "charge")
                }
                "car" -> {
                    deepLinkFiltersHelper.setCarsOnly(filtersWithPriority, isReservation)
                    deepLinkFiltersHelper.clearCarCategory(filtersWithPriority)
                }
                "park" -> {
                    deepLinkFiltersHelper.setOnlyOneFilter(filtersWithPriority, "park")
                }
                "kiosk" -> {
                    deepLinkFiltersHelper.setOnlyOneFilter(filtersWithPriority, "kiosk")
                }
                else -> {
                    filtersWithPriority.clear()
                }
            }

            return filtersWithPriority
        }

        /**
         * Null values are skipped so the key stays absent; DeepLinkDataBundle's Bundle constructor
         * treats an absent key as "not set".
         */
        fun putBundleString(bundle: Bundle, key: String, value: String?) {
            if (value != null) {
                bundle.putString(key, value)
            }
        }

        fun putBundleStringList(bundle: Bundle, key: String, value: Set<String>?) {
            if (value != null) {
                // Copied into an ArrayList because Bundle stores string lists only as ArrayList.
                bundle.putStringArrayList(key, ArrayList(value))
            }
        }

        /**
         * Writes the key plus "_lat" and "_lng"; a null LatLng writes nothing.
         */
        fun putLatLng(bundle: Bundle, key: String, latLng: LatLng?) {
            if (latLng != null) {
                bundle.putDouble("${key}${DEEPLINK_KEY_SUFFIX_LAT}", latLng.latitude)
                bundle.putDouble("${key}${DEEPLINK_KEY_SUFFIX_LNG}", latLng.longitude)
            }
        }

        /**
         * Writes only one form, checked as user, then a full lat/lng pair, then a station id. For
         * example, key "center" with lat 48.85 and lng 2.35 gives center_lat and center_lng.
         */
        fun putLatLngName(bundle: Bundle, key: String, latLngName: LatLngNameQuery?) {
            if (latLngName != null) {
                when {
                    latLngName.user -> bundle.putBoolean("${key}${DEEPLINK_KEY_SUFFIX_USER}", true)
                    latLngName.lat != null && latLngName.lng != null -> {
                        bundle.putDouble("${key}${DEEPLINK_KEY_SUFFIX_LAT}", latLngName.lat!!)
                        bundle.putDouble("${key}${DEEPLINK_KEY_SUFFIX_LNG}", latLngName.lng!!)
                    }
                    latLngName.stationId != null -> {
                        bundle.putString("${key}${DEEPLINK_KEY_SUFFIX_STATION_ID}", latLngName.stationId)
                    }
                }
            }
        }

        /**
         * Debug dump through Timber of the raw link and every field derived from it.
         */
        private fun logData(level: String) {
            Timber.d(
                    "[Navigation][DeepLink][$level]\n" + "full url: $data \n" + "path: $path\n" + "pathSection: $pathSection\n" + "path query: ${data.query}\n" + "stationId: ${dataBundle.stationId}\n" + "stationsId: ${dataBundle.stationsId}\n" + "partner: ${dataBundle.partner}\n" + "allFilters: $filters\n" + "filterMap: ${dataBundle.filterMap}\n" + "filterReservation: ${dataBundle.filterReservation}\n" + "filtersPop: ${dataBundle.filtersPop}\n" + "name: ${dataBundle.name}\n" + "center_user: ${dataBundle.center?.user}\n" + "center_lat: ${dataBundle.center?.lat}\n" + "center_lng: ${dataBundle.center?.lng}\n" + "center_StationId: ${dataBundle.center?.stationId}\n")
        }
    }
}
