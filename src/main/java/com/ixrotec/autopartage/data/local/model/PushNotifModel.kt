/*
 * Declares the shared shape of a push notification, with title, body, nested data and sent time
 * mapped to snake_case JSON names. It is open so subclasses can override each property. Data
 * carries the t and dl fields and has its own JSON round trip.
 */
package com.ixrotec.autopartage.data.local.model

import com.ixrotec.autopartage.utils.MoshiHelper
import com.squareup.moshi.Json
import java.io.IOException

open class PushNotifModel(
        @Json(name = "title")
        open var title: String? = null,
        @Json(name = "body")
        open var body: String? = null,
        @Json(name = "data")
        open var data: Data? = null,
        @Json(name = "sent_at")
        open var sentAt: String? = null
) {
    data class Data(

            @Json(name = "t")
            var t: String? = null,
            @Json(name = "dl")
            var dl: String? = null
    ) {

        companion object {
            fun fromJson(json: String): Data {
                val jsonAdapter = MoshiHelper.ktBuilder().adapter(Data::class.java)
                try {
                    // A null adapter result or an IOException ends in NotImplementedError.
                    return jsonAdapter.fromJson(json) ?: throw NotImplementedError()
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw NotImplementedError()
                }
            }
        }

        fun toJson(): String {
            val jsonAdapter = MoshiHelper.ktBuilder().adapter(Data::class.java)
            return jsonAdapter.toJson(this)
        }
    }
}
