/*
 * Models a marketing push notification built from a Batch inbox entry: title and body are copied,
 * the deeplink goes into Data and the date is formatted as a string. The landing message sits in a
 * transient field outside the primary constructor, so Moshi skips it and equals, hashCode and copy
 * ignore it.
 */
package com.ixrotec.autopartage.data.local.model

import android.content.Context
import com.batch.android.Batch
import com.batch.android.BatchInboxNotificationContent
import com.batch.android.BatchMessage
import com.batch.android.BatchPushPayload
import com.ixrotec.autopartage.utils.app.LanguageHelper
import com.squareup.moshi.Json
import java.text.SimpleDateFormat

data class PushNotifMarketingModel(
        @Json(name = "title")
        override var title: String? = null,

        @Json(name = "body")
        override var body: String? = null,

        @Json(name = "data")
        override var data: PushNotifModel.Data? = null,

        @Json(name = "sent_at")
        override var sentAt: String? = null

) : PushNotifModel() {

    constructor(batchInboxNotificationContent: BatchInboxNotificationContent) : this(
            title = batchInboxNotificationContent.title,
            body = batchInboxNotificationContent.body,
            data = getDeepLinkData(batchInboxNotificationContent),
            sentAt = getDate(batchInboxNotificationContent)
    ) {
        val pushPayload = batchInboxNotificationContent.pushPayload
        // This runs after the primary constructor and the field's null initializer. landingMessage
        // is read only when hasLandingMessage() is true.
        batchLandingMessage = pushPayload.takeIf { it.hasLandingMessage() }
                ?.landingMessage
    }

    @Transient
    private var batchLandingMessage: BatchMessage? = null

    companion object {

        private fun getDeepLinkData(content: BatchInboxNotificationContent): Data {
            try {
                val deeplink = content.pushPayload.deeplink
                return Data(dl = deeplink)
            } catch (e: BatchPushPayload.ParsingException) {
                e.printStackTrace()
            }
            return Data(null)
        }

        private fun getDate(content: BatchInboxNotificationContent): String {
            // The literal '000' follows the milliseconds, so 123 ms at offset +0100 gives a string
            // ending in .123000+0100.
            val simpleFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'Z", LanguageHelper.getLocale())
            return simpleFormat.format(content.date)
        }
    }

    fun displayLandingMessage(context: Context) {
        // Does nothing when no landing message was captured from the inbox entry.
        batchLandingMessage?.let {
            Batch.Messaging.show(context, it)
        }
    }

    fun hasLandingMessage() = batchLandingMessage != null
}
