/*
 * Collects the map filters and car categories that remote configuration allows, then checks a
 * caller's selected filters against them. The init block fills both lists from ConfigDataManager
 * once, so each later call on an instance sees the same snapshot. The priority lookups scan the
 * caller's set in its iteration order and return the first match. They report any enabled car
 * category as FILTER_CAR. clearCarCategory, setCarsOnly and setOnlyOneFilter change the passed
 * mutable set in place.
 */
package com.ixrotec.autopartage.utils.appnavigation.deeplink

import com.ixrotec.autopartage.data.manager.ConfigDataManager

class DeepLinkFiltersHelper {

    companion object {
        const val FILTER_KIOSK   = "kiosk"
        const val FILTER_CAR     = "car"
        const val FILTER_PARK    = "park"
        const val FILTER_CHARGE  = "charge"
    }

    /**
     * Car and park are always enabled; charge and kiosk are appended only when their config
     * features are on.
     */
    private val enabledFilters = arrayListOf(FILTER_CAR, FILTER_PARK)
    /**
     * Holds the car categories whose config flag is on, and stays empty if none is.
     */
    private val filtersCarsCategory = ArrayList<String>()

    init {
        addFiltersEnabledByApp()
        // Each category is checked on its own: if only "utilib" is enabled, this list ends as
        // ["utilib"].
        addCarEnabledByApp("bluecar")
        addCarEnabledByApp("utilib")
        addCarEnabledByApp("utilib_1.4")
    }

    private fun addCarEnabledByApp(carCategory: String) {
        when (

            ConfigDataManager.isCarCategoryEnabled(carCategory)) {
            true -> filtersCarsCategory.add(carCategory)
            else -> {}
        }
    }

    private fun addFiltersEnabledByApp() {
        when (ConfigDataManager.isFeatureEnabled("charging_service")) {
            true -> enabledFilters.add(FILTER_CHARGE)
            else -> {}
        }
        when (ConfigDataManager.isFeatureEnabled("subscription_kiosks_filter")) {
            true -> enabledFilters.add(FILTER_KIOSK)
            else -> {}
        }
    }

    // true when the generic car filter is selected, or when every enabled car category is selected
    fun areAllCarsPresent(filters: Set<String>): Boolean {
        if (filters.isNotEmpty()) {
            // Because filters is a Set, each enabled category adds at most one. With categories
            // ["bluecar","utilib"], {"bluecar","utilib","park"} counts 2, matches the size and
            // returns true, while {"bluecar"} counts 1 and falls through to false.
            var containsCarCategoryCount = 0

            filters.forEach loop@{
                if (enabledFilters.contains(FILTER_CAR) && it == FILTER_CAR) {
                    return true
                }

                if (filtersCarsCategory.contains(it)) {
                    containsCarCategoryCount++
                }
            }

            // The count > 0 check stops an empty category list (size 0, count 0) from counting as
            // all cars present.
            if (containsCarCategoryCount > 0 && filtersCarsCategory.size == containsCarCategoryCount) {
                return true
            }
        }
        return false
    }

    /**
     * On a match it drops every selected filter, park included, and leaves only FILTER_CAR. The
     * return value tells whether the set was changed.
     */
    fun clearCarCategory(filters: MutableSet<String>): Boolean {
        if (areAllCarsPresent(filters)) {
            filters.clear()
            filters.add(FILTER_CAR)
            return true
        }

        return false
    }

    /**
     * Which filter wins depends on the set's iteration order, such as insertion order for a
     * LinkedHashSet. Returns null for an empty set or when nothing is enabled.
     */
    fun getFirstPriorityMap(filters: Set<String>): String? {
        filters.forEach loop@{
            if (enabledFilters.contains(it)) {
                return it
            }

            if (filtersCarsCategory.contains(it)) {
                return FILTER_CAR
            }
        }
        return null
    }

    /**
     * Works like getFirstPriorityMap, but only car and park count as direct matches, so charge and
     * kiosk are passed over.
     */
    fun getFirstPriorityPop(filters: Set<String>): String? {
        filters.forEach loop@ { filter ->
            if (enabledFilters.contains(filter) && (filter == FILTER_CAR || filter == FILTER_PARK)) {
                return filter
            }

            if (filtersCarsCategory.contains(filter)) {
                return FILTER_CAR
            }
        }
        return null
    }

    /**
     * Only park matches directly and a bare FILTER_CAR is passed over, yet an enabled category
     * still yields FILTER_CAR.
     */
    fun getFirstPriorityReservation(filters: Set<String>): String? {
        filters.forEach loop@ { filter ->
            if (enabledFilters.contains(filter) && filter == FILTER_PARK) {
                return filter
            }

            if (filtersCarsCategory.contains(filter)) {
                return FILTER_CAR
            }
        }
        return null
    }

    fun isFilterEnabled(filter: String) =
        enabledFilters.contains(filter) || filtersCarsCategory.contains(filter)


    fun setCarsOnly(filters: MutableSet<String>, carsOnly: Boolean) {
        // Removing through the iterator lets the set change while it is being walked.
        val iterator = filters.iterator()
        while (iterator.hasNext()) {
            val filter = iterator.next()
            val mapCarEnabledAndPresentInFilters = filter == FILTER_CAR && enabledFilters.contains(FILTER_CAR)
            val carCategoryPresentInFilters = filtersCarsCategory.contains(filter)

            // When carsOnly is false, it keeps FILTER_CAR (if enabled) and the enabled categories.
            // When true, it keeps only the enabled categories, so FILTER_CAR itself goes. With
            // categories ["bluecar"], {"car","bluecar","park"} becomes {"car","bluecar"} or
            // {"bluecar"}.
            if (!carsOnly && !mapCarEnabledAndPresentInFilters && !carCategoryPresentInFilters) {
                iterator.remove()
            } else if  (carsOnly && !carCategoryPresentInFilters) {
                iterator.remove()
            }
        }
    }

    /**
     * The new filter replaces the whole selection, and it is not checked against the enabled
     * lists.
     */
    fun setOnlyOneFilter(filters: MutableSet<String>, filter: String) {
        filters.clear()
        filters.add(filter)
    }
}
