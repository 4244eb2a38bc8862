/*
 * Services push notification that overrides every base property under the same JSON names and also
 * passes its values to the PushNotifModel constructor.
 */
package com.ixrotec.autopartage.data.local.model

import com.squareup.moshi.Json

data class PushNotifServicesModel(
        @Json(name = "title")
        override var title: String? = null,

        @Json(name = "body")
        override var body: String? = null,

        @Json(name = "data")
        override var data: PushNotifModel.Data? = null,

        @Json(name = "sent_at")
        override var sentAt: String? = null

) : PushNotifModel(title, body, data, sentAt)
