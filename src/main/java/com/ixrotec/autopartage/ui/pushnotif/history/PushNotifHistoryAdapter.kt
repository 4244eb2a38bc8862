package com.ixrotec.autopartage.ui.pushnotif.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.model.PushNotifMarketingModel
import com.ixrotec.autopartage.data.local.model.PushNotifModel
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

/**
 * Rows of the notification history. A click on a service notification hands on its deep link, one
 * on a marketing notification its title (the marketing fragment finds its landing message by it).
 */
class PushNotifHistoryAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    val servicesItemClickedRelay: PublishRelay<String> = PublishRelay.create()
    val marketingItemClickedRelay: PublishRelay<String> = PublishRelay.create()

    private var list: List<PushNotifModel> = emptyList()

    fun updateList(updatedList: ArrayList<out PushNotifModel>) {
        list = updatedList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
            RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_push_notif_history, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) = holder.itemView.run {
        val notif = list[position]
        findViewById<TextView>(R.id.text_push_notif_title).text = notif.title
        findViewById<TextView>(R.id.text_push_notif_body).text = notif.body
        // A service notification without a deep link has nowhere to go.
        setOnClickListener {
            if (notif is PushNotifMarketingModel) {
                notif.title?.let(marketingItemClickedRelay::accept)
            } else {
                notif.data?.dl?.takeIf { it.isNotEmpty() }?.let(servicesItemClickedRelay::accept)
            }
        }
    }
}
