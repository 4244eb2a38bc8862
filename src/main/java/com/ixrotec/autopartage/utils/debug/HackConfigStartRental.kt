/*
 * Builds hard-coded start-rental results, a package list with a reservation and a vehicle list, by
 * parsing fixed JSON text into the API response types. Each function reads the boolean resource
 * hack_start_rental_no_local_resa at call time. When the flag is false it returns null at once,
 * and no adapter is built and nothing is parsed. When it is true it builds a Moshi adapter for its
 * generic response type and decodes its own JSON text. The two functions share only that flag and
 * keep no state, so they can be called in any order and any number of times, and each successful
 * call returns a newly decoded object.
 */
package com.ixrotec.autopartage.utils.debug

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.remote.api.response.AvailCarResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.AvailPackageResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailPackagesResponse
import com.ixrotec.autopartage.data.remote.api.response.RentalAvailVehiclesResponse
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.MoshiHelper

import com.squareup.moshi.Types

/**
 * Singleton with no fields: every call starts from the resource flag and a literal string, so
 * nothing carries over between calls.
 */
object HackConfigStartRental {

    /**
     * Returns the decoded package results, or null when the flag is off or decoding fails. Callers
     * get the same null in both cases and cannot tell them apart from the result alone. The text
     * holds nine entries under results and one reservation object. For example, the entry named
     * Package A has price 1200 and price_per_minute 10. The __default__ entry has price null and
     * price_per_minute 12.
     */
    fun fakeAvailPackages(): AvailPackageResultsResponse<RentalAvailPackagesResponse>? =
            if (BaseApp.resources().getBoolean(R.bool.hack_start_rental_no_local_resa)) {
                // Moshi decodes generics by a runtime Type, and the class literal alone loses the
                // type argument to erasure. This Type names AvailPackageResultsResponse with
                // RentalAvailPackagesResponse as its argument, so the adapter knows what each
                // element of results decodes to.
                val type = Types.newParameterizedType(AvailPackageResultsResponse::class.java, RentalAvailPackagesResponse::class.java)
                // The Kotlin type argument only sets the static type of the result; Moshi decodes
                // by the Type built above, so the two must name the same classes. A new adapter is
                // requested on every call; nothing is cached in the object.
                val moshiAdapter = MoshiHelper.ktBuilder().adapter<AvailPackageResultsResponse<RentalAvailPackagesResponse>>(type)
                // Any exception thrown while decoding is caught below, whether from malformed text
                // or from a value the adapters reject. The function returns null in that case
                // rather than throwing to the caller.
                try {
                    // fromJson returns a nullable value, which matches the nullable return type.
                    // The literal is joined with + into one string before parsing. Of the nine
                    // results entries, the one with hrid one-year-four-hours has
                    // available_at_station false and the other eight have true. Prices rise
                    // through the list from 1200 to 2100. The reservation object has status
                    // PENDING, and its nested rental_package uses hrid __default__ with
                    // price_per_minute 22. That differs from the 12 on the __default__ entry in
                    // results, so code reading one of the two values will not see the other.
                    moshiAdapter.fromJson("{\n" +
                            "    \"results\": [\n" +
                            "      {\n" +
                            "        \"hrid\": \"__default__\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Per minute\",\n" +
                            "        \"description\": \"The default pricing option\",        \"caption\": null,\n" +
                            "        \"price\": null,\n" +
                            "        \"price_per_minute\": 12\n" +
                            "      },\n" +
                            "      {\n" +
                            "        \"hrid\": \"one-year-two-hours\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Package A\",\n" +
                            "        \"description\": \"Ride a lot with this awesome package\",\n" +
                            "        \"caption\": \"Rate for the package duration\",\n" +
                            "        \"price\": 1200,\n" +
                            "        \"price_per_minute\": 10\n" +
                            "      },\n" +
                            "     {\n" +
                            "        \"hrid\": \"one-year-two-hours\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Package A\",\n" +
                            "        \"description\": \"Ride a lot with this awesome package\",\n" +
                            "        \"caption\": \"Rate for package duration\",\n" +
                            "        \"price\": 1200,\n" +
                            "        \"price_per_minute\": 10\n" +
                            "      },\n" +
                            "     {\n" +
                            "        \"hrid\": \"one-year-three-hours\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Package B\",\n" +
                            "        \"description\": \"Ride a lot more with this awesome package\",\n" +
                            "        \"caption\": \"Rate for package duration\",\n" +
                            "        \"price\": 1400,\n" +
                            "        \"price_per_minute\": 40\n" +
                            "      },\n" +
                            "     {\n" +
                            "        \"hrid\": \"one-year-four-hours\",\n" +
                            "        \"available_at_station\": false,\n" +
                            "        \"name\": \"Package C\",\n" +
                            "        \"description\": \"Ride a lot more and more with this awesome package\",\n" +
                            "        \"caption\": \"Rate for package duration\",\n" +
                            "        \"price\": 1500,\n" +
                            "        \"price_per_minute\": 60\n" +
                            "      },\n" +
                            "     {\n" +
                            "        \"hrid\": \"one-year-five-hours\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Package D\",\n" +
                            "        \"description\": \"Ride a lot more and more and more with this awesome package\",\n" +
                            "        \"caption\": \"Rate for package duration\",\n" +
                            "        \"price\": 1700,\n" +
                            "        \"price_per_minute\": 100\n" +
                            "      },\n" +
                            "     {\n" +
                            "        \"hrid\": \"one-year-six-hours\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Package 6\",\n" +
                            "        \"description\": \"Ride a lot more and more and more with this awesome package\",\n" +
                            "        \"caption\": \"Rate for package duration\",\n" +
                            "        \"price\": 1900,\n" +
                            "        \"price_per_minute\": 130\n" +
                            "      },\n" +
                            "     {\n" +
                            "        \"hrid\": \"one-year-seven-hours\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Package 7\",\n" +
                            "        \"description\": \"Ride a lot more and more and more with this awesome packageRide a lot more and more and more with this awesome package.\nRide a lot more and more and more with this awesome package.\nRide a lot more and more and more with this awesome package.\n\",\n" +
                            "        \"caption\": \"Rate for package duration\",\n" +
                            "        \"price\": 2000,\n" +
                            "        \"price_per_minute\": 140\n" +
                            "      },\n" +
                            "     {\n" +
                            "        \"hrid\": \"one-year-height-hours\",\n" +
                            "        \"available_at_station\": true,\n" +
                            "        \"name\": \"Package 8\",\n" +
                            "        \"description\": \"Ride a lot more and more and more with this awesome package.\nRide a lot more and more and more with this awesome package.\nRide a lot more and more and more with this awesome package.\n\",\n" +
                            "        \"caption\": \"Rate for package duration\",\n" +
                            "        \"price\": 2100,\n" +
                            "        \"price_per_minute\": 150\n" +
                            "      }\n" +
                            "    ],\n" +
                            "   \"reservation\":{\n" +
                            "      \"kind\":\"carreservation\",\n" +
                            "      \"id\":874553,\n" +
                            "      \"uid\":\"69335000-c988-4ef4-bcee-fb02ba269fd9\",\n" +
                            "      \"car\":\"BV06143\",\n" +
                            "      \"car_category\":\"bluecar\",\n" +
                            "      \"created_at\":\"2019-10-21T15:18:41\",\n" +
                            "      \"expires_at\":\"2019-10-21T15:28:41\",\n" +
                            "      \"station\":\"lyon-epargne-1\",\n" +
                            "      \"subscription_id\":65,\n" +
                            "      \"subscriber_id\":65,\n" +
                            "      \"status\":\"PENDING\",\n" +
                            "      \"rental_package\":{\n" +
                            "         \"hrid\":\"__default__\",\n" +
                            "         \"price\":null,\n" +
                            "         \"price_per_minute\":22,\n" +
                            "         \"name\":\"Mon abonnement\",\n" +
                            "         \"description\":null\n" +
                            "      }\n" +
                            "   }\n" +
                            "}")
                } catch (e: Exception) {
                    // Writes the failure to the standard error stream; the exception is not
                    // rethrown.
                    e.printStackTrace()
                    // The value of the whole if-expression on failure, which is the same as when
                    // the flag is off.
                    null
                }
            } else {
                // Flag off: no adapter is built and nothing is parsed.
                null
            }

    /**
     * Returns the decoded vehicle results, or null when the same flag is off or decoding fails.
     * The text names V0123 as selected_vehicle, and V0123 is also the first of thirteen results.
     * The list is not in id order, since V0127 comes last. V0125 and V0127 have
     * available_for_package false. battery_level_warning is true on the entries with battery_level
     * 20 or 12 and false on those with 40, 86 and 65. For example, V0126 has battery 12 and a
     * warning, while V0124 has battery 86 and none.
     */
    fun fakeAvailVehicles(): AvailCarResultsResponse<RentalAvailVehiclesResponse>? =
            if (BaseApp.resources().getBoolean(R.bool.hack_start_rental_no_local_resa)) {
                // As in the package function, the runtime Type keeps the type argument, here
                // RentalAvailVehiclesResponse inside AvailCarResultsResponse. Without it, erasure
                // would leave the adapter unable to decode the elements of results.
                val type = Types.newParameterizedType(AvailCarResultsResponse::class.java, RentalAvailVehiclesResponse::class.java)
                // The type argument here must again match the Type above. The adapter comes from a
                // fresh MoshiHelper.ktBuilder() call each time.
                val moshiAdapter = MoshiHelper.ktBuilder().adapter<AvailCarResultsResponse<RentalAvailVehiclesResponse>>(type)
                // A decoding failure is caught below and turned into null, as in the package
                // function.
                try {
                    // The trailing newline after the closing brace is whitespace after the
                    // top-level value, which the parser accepts. Most entries share charge_point 5
                    // and battery_level 12. That gives many low-battery rows to list, while V0123,
                    // V0124 and V0127 stand out with higher battery levels.
                    moshiAdapter.fromJson("{\n" +
                            "    \"selected_vehicle\": \"V0123\",\n" +
                            "    \"results\": [\n" +
                            "    {\n" +
                            "        \"id\": \"V0123\",\n" +
                            "        \"hrid\": \"V0123\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"1\",\n" +
                            "        \"battery_level\": 40,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": false\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0124\",\n" +
                            "        \"hrid\": \"V0124\",\n" +
                            "        \"category\": \"utilib\",\n" +
                            "        \"charge_point\": \"2\",\n" +
                            "        \"battery_level\": 86,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": false\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0125\",\n" +
                            "        \"hrid\": \"V0125\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"3\",\n" +
                            "        \"battery_level\": 20,\n" +
                            "        \"available_for_package\": false,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0126\",\n" +
                            "        \"hrid\": \"V0126\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0128\",\n" +
                            "        \"hrid\": \"V0128\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0129\",\n" +
                            "        \"hrid\": \"V0129\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0130\",\n" +
                            "        \"hrid\": \"V0130\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0131\",\n" +
                            "        \"hrid\": \"V0131\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0132\",\n" +
                            "        \"hrid\": \"V0132\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0133\",\n" +
                            "        \"hrid\": \"V0133\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0134\",\n" +
                            "        \"hrid\": \"V0134\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0135\",\n" +
                            "        \"hrid\": \"V0135\",\n" +
                            "        \"category\": \"bluecar\",\n" +
                            "        \"charge_point\": \"5\",\n" +
                            "        \"battery_level\": 12,\n" +
                            "        \"available_for_package\": true,\n" +
                            "        \"battery_level_warning\": true\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"id\": \"V0127\",\n" +
                            "        \"hrid\": \"V0127\",\n" +
                            "        \"category\": \"utilib\",\n" +
                            "        \"charge_point\": \"7\",\n" +
                            "        \"battery_level\": 65,\n" +
                            "        \"available_for_package\": false,\n" +
                            "        \"battery_level_warning\": false\n" +
                            "    }\n" +
                            "    ]\n" +
                            "}\n")
                } catch (e: Exception) {
                    // Reports the failure on the standard error stream and goes on without
                    // rethrowing.
                    e.printStackTrace()
                    // Null on failure, which is indistinguishable from the flag-off result.
                    null
                }
            } else {
                // Flag off: returns null without touching Moshi.
                null
            }

}
