/*
 * Holds switches and canned JSON fragments for faking rental indicator activity. Most switches are
 * compile-time constants, so changing them means rebuilding. The two canceled flags are mutable
 * vars. Only the rental switch is true, which makes getRentals yield four entries: three open
 * rentals whose end, station, duration and amount fields are null, and one closed rental with 5020
 * billed duration and 653 net amount. The public entry points do not read any of this state:
 * resetRunTimeHack has an empty body and getRentalIndicatorActivity returns null.
 */
package com.ixrotec.autopartage.utils.debug

import com.ixrotec.autopartage.data.remote.api.response.ActivityResponse

object HackConfigRentIndic {

    /**
     * Declared const val, so its value is inlined at compile time and cannot change while the app
     * runs.
     */
    private const val isHackRentIndicApiEnabled = false
    private const val isHackRentIndicPreReservationCarEnabled = false
    /**
     * Unlike the const switches, this one is a var, so it could be changed at run time.
     */
    private var isHackRentIndicPreReservationCarCanceled = false
    private const val isHackRentIndicPreReservationParkEnabled = false
    private var isHackRentIndicPreReservationParkCanceled = false
    private const val isHackRentIndicReservationCarEnabled = false
    private const val isHackRentIndicReservationParkEnabled = false
    /**
     * The only switch set to true. It makes getRentals return its fixed rental entries instead of
     * an empty string.
     */
    private const val isHackRentIndicRentalCarEnabled = true
    private const val isHackRentIndicChargeOnGoingEnabled = false
    private const val isHackRentIndicChargeEndedEnabled = false

    /**
     * The body is empty, so calling it leaves both canceled flags as they are.
     */
    fun resetRunTimeHack() {
    }

    /**
     * Returns null on every call, whatever the switches above say.
     */
    fun getRentalIndicatorActivity(): ActivityResponse? {
        return null
    }

    // Fake rental entries of the activity JSON
    private fun getRentals(): String = if (isHackRentIndicRentalCarEnabled) "        {\n            \"uid\":\"dd160877-f95f-4ca7-9351-df08fe73c545\",\n            \"subscriber\": 382,\n            \"offer\": \"Elrivia 1 year\",\n            \"subscription_creation\": \"2011-09-22T10:46:01\",\n            \"car\": \"00005\",\n            \"car_category\": \"bluecar\",\n            \"start\": \"2019-07-30T11:10:49\",\n            \"start_station_id\": \"paris-capucines-2\",\n            \"start_station_name\": \"Paris/Capucines/2\",\n            \"start_charge_point\": 3,\n            \"end\": null,\n            \"end_station_id\": null,\n            \"end_station_name\": null,\n            \"billed_duration\": null,\n            \"in_package_duration\": null,\n            \"net_amount\": null\n        },\n        {\n            \"uid\":\"dd160877-f95f-4ca7-9351-df08fe73c546\",\n            \"subscriber\": 382,\n            \"offer\": \"Elrivia 1 year\",\n            \"subscription_creation\": \"2011-09-22T10:46:01\",\n            \"car\": \"00005\",\n            \"car_category\": \"bluecar\",\n            \"start\": \"2018-01-13T16:10:49\",\n            \"start_station_id\": \"paris-capucines-2\",\n            \"start_station_name\": \"Paris/Capucines/2\",\n            \"start_charge_point\": 3,\n            \"end\": null,\n            \"end_station_id\": null,\n            \"end_station_name\": null,\n            \"billed_duration\": null,\n            \"in_package_duration\": null,\n            \"net_amount\": null\n        },\n        {\n            \"uid\":\"dd160877-f95f-4ca7-9351-df08fe73c547\",\n            \"subscriber\": 382,\n            \"offer\": \"Elrivia 1 year\",\n            \"subscription_creation\": \"2011-09-22T10:46:01\",\n            \"car\": \"00005\",\n            \"car_category\": \"bluecar\",\n            \"start\": \"2018-01-12T16:10:49\",\n            \"start_station_id\": \"paris-capucines-2\",\n            \"start_station_name\": \"Paris/Capucines/2\",\n            \"start_charge_point\": 3,\n            \"end\": null,\n            \"end_station_id\": null,\n            \"end_station_name\": null,\n            \"billed_duration\": null,\n            \"in_package_duration\": null,\n            \"net_amount\": null\n        },\n        {\n            \"uid\":\"dd160877-f95f-4ca7-9351-df08f73c500\",\n            \"subscriber\": 382,\n            \"offer\": \"Elrivia 1 year\",\n            \"subscription_creation\": \"2011-09-22T10:46:01\",\n            \"car\": \"00004\",\n            \"car_category\": \"utilib\",\n            \"start\": \"2012-11-27T10:00:00\",\n            \"start_station_id\": \"paris-capucines-2\",\n            \"start_station_name\": \"Paris/Capucines/2\",\n            \"start_charge_point\": null,\n            \"end\": \"2019-06-13T14:51:00\",\n            \"end_station_id\": \"paris-capucines-3\",\n            \"end_station_name\": \"Paris/Capucines/3\",\n            \"billed_duration\": 5020,\n            \"in_package_duration\": 0,\n            \"net_amount\": 653\n        }\n" else ""

    /**
     * Charges, pre-reservations and reservations each return an empty string, whatever their own
     * switches are set to.
     */
    private fun getCharges(): String = ""

    private fun getPreReservations(): String = ""

    private fun getReservations(): String = ""
}
