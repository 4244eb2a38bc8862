/*
 * Lists bills in a RecyclerView, optionally only those of one subscription, and publishes taps as
 * an Observable. The full list and the filter are kept apart: shownBills is recomputed from bills
 * and the last filter, so a new list keeps the current filter and a null filter brings every bill
 * back. Taps go through a PublishRelay, so a subscriber only gets the taps made after it
 * subscribed, and the stream never ends with an error.
 */
package com.ixrotec.autopartage.ui.bills.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.app.PriceFormatter
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.ixrotec.autopartage.utils.time.DateFormatter
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * The bills, all of them or those of one subscription; a tap emits the bill.
 */
class BillsAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * shownBills starts as this same list instance, so the first shown list is the empty one.
     */
    private var bills = ArrayList<BillsHistoryContract.BillModel>()
    private var subsUidFilter: Int? = null
    private var shownBills: List<BillsHistoryContract.BillModel> = bills
    private val itemClickedRelay = PublishRelay.create<BillsHistoryContract.BillModel>()

    /**
     * Each subscription of the bills once: its offer and subscriber number, and that number.
     */
    val distinctOffers: Collection<Pair<String, Int?>>
        get() = bills.map { Pair<String, Int?>("${it.bill.offer} (${it.subId})", it.subId) }.distinct()

    /**
     * The list is kept as given, and the filter in place is applied to it again.
     */
    fun updateList(bills: ArrayList<BillsHistoryContract.BillModel>) {
        this.bills = bills
        updateListFilterBySubsUid(subsUidFilter)
    }

    /**
     * Null shows the bills of every subscription.
     */
    fun updateListFilterBySubsUid(subsUid: Int?) {
        subsUidFilter = subsUid
        // Example: with bills of subIds 1, 2 and 1 and a filter of 1, two bills are shown; a
        // filter that matches no subId shows an empty list.
        shownBills = if (subsUid == null) bills else bills.filter { it.subId == subsUid }
        // A full refresh is used because a filter change can add and remove rows anywhere in the
        // list.
        notifyDataSetChanged()
    }

    fun onItemClicked(): Observable<BillsHistoryContract.BillModel> = itemClickedRelay

    override fun getItemCount(): Int = shownBills.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val model = shownBills[position]
        with(holder.itemView) {
            findViewById<TextView>(R.id.text_bill_id).text = "${model.bill.uid}"
            findViewById<TextView>(R.id.text_bill_offer).text = "${model.bill.offer} (${model.subId})"
            findViewById<TextView>(R.id.text_issue_date).text = DateFormatter.apiToHumanReadableShortDate(model.bill.issueDate)
            // amountNet is converted to Long before formatting, and the paid or unpaid label
            // follows a middle dot.
            findViewById<TextView>(R.id.text_amount_net).text = "${PriceFormatter.formatAmountNet(model.bill.amountNet.toLong())} · " +
                context.getString(if (model.bill.isUnpaid()) R.string.bills_unpaid else R.string.bills_paid)
            // The listener is set again on every bind, so a recycled row emits the bill it shows
            // now.
            setOnClickListener { itemClickedRelay.accept(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_bill_history, parent, false))
}
