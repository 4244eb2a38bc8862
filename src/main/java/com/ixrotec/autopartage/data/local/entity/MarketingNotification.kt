/*
 * Room entity for a marketing push notification, keyed by userUID. Rows built from a
 * PushNotifMarketingModel always get key 1, so they share one primary key. Instances order first
 * by body, then by payload JSON, then by sent date.
 */
package com.ixrotec.autopartage.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixrotec.autopartage.data.local.model.PushNotifMarketingModel
import com.ixrotec.autopartage.data.local.model.PushNotifModel
import com.ixrotec.autopartage.utils.time.DateParser
import java.util.Date

@Entity(tableName = "MarketingNotification")
data class MarketingNotification(
    @PrimaryKey
    val userUID: Int,
    @ColumnInfo(name = "body")
    var body: String,
    @ColumnInfo(name = "title")
    var title: String,
    @ColumnInfo(name = "payload")
    var payloadString: PushNotifModel.Data,
    @ColumnInfo(name = "sentDate")
    var sentDate: Date
) :
    Comparable<MarketingNotification> {
    /**
     * Each !! throws NullPointerException when body, title or data is null, or when sentAt cannot
     * be parsed into a Date.
     */
    constructor(pushResponse: PushNotifMarketingModel) :
        this(
        userUID = 1,
        body = pushResponse.body!!,
        title = pushResponse.title!!,
        payloadString = pushResponse.data!!,
        sentDate = DateParser.parse(pushResponse.sentAt)!!
    )

    /**
     * Compares bodies first, then payloads through their JSON text, then sent dates. For example,
     * equal bodies with payload JSON "a" versus "b" return -1 without looking at dates.
     */
    override fun compareTo(other: MarketingNotification): Int {
        if (this.body.compareTo(other.body) < 0) {
            return -1
        }
        if (this.body.compareTo(other.body) > 0) {
            return 1
        }
        if (this.payloadString.toJson().compareTo(other.payloadString.toJson()) < 0) {
            return -1
        }
        if (this.payloadString.toJson()
            .compareTo(other.payloadString.toJson()) > 0
        ) {
            return 1
        }
        return this.sentDate.compareTo(other.sentDate)
    }
}
