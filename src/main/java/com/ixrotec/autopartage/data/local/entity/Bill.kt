/*
 * Models one bill, built from a BillsResponse by parsing its date strings and converting its
 * amounts to Int.
 */
package com.ixrotec.autopartage.data.local.entity

import com.ixrotec.autopartage.data.remote.api.response.BillsResponse
import com.ixrotec.autopartage.utils.time.DateParser
import com.squareup.moshi.Json
import java.util.Date

data class Bill(
    val uid: Int,
    val status: Status,
    val dueDate: Date,
    var issueDate: Date,
    var amountNet: Int,
    var amountDue: Int,
    var offer: String,
    var subscriptionCreationDate: Date,
    var subscriptionUID: Int
) {
    /**
     * Moshi maps each constant from the identical JSON string, and fieldName repeats that string
     * for use outside serialization.
     */
    enum class Status(val fieldName: String) {
        @Json(name = "PAID") PAID("PAID"),
        @Json(name = "OUTSTANDING") OUTSTANDING("OUTSTANDING"),
        @Json(name = "PENDING") PENDING("PENDING")
    }

    /**
     * Each DateParser.parse result is asserted non-null, so a missing or unparseable date throws
     * NullPointerException here instead of yielding a Bill.
     */
    constructor(billsResponse: BillsResponse) : this(
        uid = billsResponse.id,
        status = billsResponse.status,
        dueDate = DateParser.parse(billsResponse.dueDate)!!,
        issueDate = DateParser.parse(billsResponse.issueDate)!!,
        amountNet = billsResponse.amountNet.toInt(),
        amountDue = billsResponse.dueAmount.toInt(),
        offer = billsResponse.offer,
        subscriptionCreationDate = DateParser.parse(billsResponse.subscriptionCreation)!!,
        subscriptionUID = billsResponse.subscriptionId
    )

    /**
     * Only OUTSTANDING counts as unpaid, so PENDING and PAID both return false.
     */
    fun isUnpaid(): Boolean = status == Status.OUTSTANDING

}
