/*
 * Holds a push notification received from the server, built from a PushResponse and ordered by
 * body text, then payload JSON, then sent date, so that notifications can be sorted.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.local.model.PushNotifModel
import com.ixrotec.autopartage.data.remote.api.response.PushResponse
import com.ixrotec.autopartage.utils.time.DateParser
import java.util.Date

data class ServiceNotification(
    val userUID: UserID,
    var body: String,
    var title: String?,
    var payloadString: PushNotifModel.Data,
    var sentDate: Date
) : Comparable<ServiceNotification> {

    /**
     * Fixes userUID at 1, keeps only the "t" and "dl" data entries, and requires sentAt to parse
     * to a date, since a null result is not accepted.
     */
    constructor(pushResponse: PushResponse) : this(
        1,
        pushResponse.body,
        pushResponse.title,
        PushNotifModel.Data(
            pushResponse.data["t"] as String?,
            pushResponse.data["dl"] as String?
        ),
        DateParser.parse(pushResponse.sentAt)!!
    )

    /**
     * Title and userUID are ignored, so two notifications with the same body, payload and date
     * compare as 0 even if their titles differ.
     */
    override fun compareTo(other: ServiceNotification): Int {
        if (this.body.compareTo(other.body) < 0) return -1
        if (this.body.compareTo(other.body) > 0) return 1
        if (this.payloadString.toJson().compareTo(other.payloadString.toJson()) < 0) return -1
        if (this.payloadString.toJson().compareTo(other.payloadString.toJson()) > 0) return 1
        return this.sentDate.compareTo(other.sentDate)
    }

}
