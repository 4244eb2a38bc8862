/*
 * Builds canned bill data from JSON strings embedded in the code, but only when boolean resource
 * flags allow it. Each method checks its own flag and builds an adapter from MoshiHelper's
 * Kotlin-aware builder. It then parses a fixed string and returns the result. When the flag is off
 * or parsing throws, the method returns null. Parse errors are printed to the stack trace output
 * and never rethrown, so callers only ever see null for every failure.
 */
package com.ixrotec.autopartage.utils.debug

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.remote.api.response.APIResultsResponse
import com.ixrotec.autopartage.data.remote.api.response.BillsResponse
import com.ixrotec.autopartage.ui.base.BaseApp
import com.ixrotec.autopartage.utils.MoshiHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import timber.log.Timber

object HackConfigBills {

    /**
     * Returns null in four cases: the flag is off, parsing throws, the parsed wrapper is null, or
     * its results are null. Otherwise it returns the parsed results list.
     */
    fun fakeBills(): List<BillsResponse>? {
        if (BaseApp.resources().getBoolean(R.bool.hack_fake_bills_enabled)) {

            // Builds the generic type APIResultsResponse<BillsResponse> so Moshi can pick an
            // adapter for the wrapper together with its element type; a plain class token would
            // not carry the type argument.
            val listOfMyClassObject = Types.newParameterizedType(APIResultsResponse::class.java, BillsResponse::class.java)
            val jsonAdapter: JsonAdapter<APIResultsResponse<BillsResponse>> = MoshiHelper.ktBuilder().adapter(listOfMyClassObject)

            // Nine bills with ids 9537 to 9545 and amounts 501 to 509. Four are OUTSTANDING, one
            // is PENDING and four are PAID, split between subscriptions 279 and 310.
            val json = "{\"results\": [{\"amount_net\": 501, \"due_amount\": 501, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9537, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"OUTSTANDING\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 279},{\"amount_net\": 502, \"due_amount\": 502, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9538, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"OUTSTANDING\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 310},{\"amount_net\": 503, \"due_amount\": 503, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9539, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"OUTSTANDING\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 279},{\"amount_net\": 504, \"due_amount\": 504, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9540, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"OUTSTANDING\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 310},{\"amount_net\": 505, \"due_amount\": 505, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9541, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"PENDING\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 310},{\"amount_net\": 506, \"due_amount\": 506, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9542, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"PAID\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 279},{\"amount_net\": 507, \"due_amount\": 507, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9543, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"PAID\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 279},{\"amount_net\": 508, \"due_amount\": 508, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9544, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"PAID\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 310},{\"amount_net\": 509, \"due_amount\": 509, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9545, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"PAID\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 279}]}"

            try {
                val myClassToReturn = jsonAdapter.fromJson(json)
                return myClassToReturn?.results
            } catch (e: Exception) {
                // The exception is only printed; control then falls through to the final return
                // null.
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Parses a single bill with a plain BillsResponse adapter. A separate resource flag controls
     * it, so it can be on or off independently of fakeBills.
     */
    fun fakeBill(): BillsResponse? {
        if (BaseApp.resources().getBoolean(R.bool.hack_fake_bills_regul_additional_elem_enabled)) {

            val jsonAdapter: JsonAdapter<BillsResponse> = MoshiHelper.ktBuilder().adapter(BillsResponse::class.java)

            val json = "{\"amount_net\": 400, \"due_amount\": 400, \"due_date\": \"2014-07-14T22:00:00\", \"id\": 9566, \"issue_date\": \"2014-07-14T22:00:00\", \"offer\": \"Bluely 1 An\", \"status\": \"PAID\", \"subscription_creation\": \"2013-09-18T07:47:40\", \"subscription_id\": 27}"

            // Logs the raw JSON before parsing, so the line appears in the debug log even when the
            // parse then fails.
            Timber.d("[Hack][Bills] $json")

            try {
                return jsonAdapter.fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}
