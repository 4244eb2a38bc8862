package com.ixrotec.autopartage.ui.account.user.subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.entity.Subscription
import com.ixrotec.autopartage.ui.account.badge.BadgeHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import com.jakewharton.rxrelay2.PublishRelay

/**
 * Adapter that provides the Views of the Subscriptions in the [RecyclerView]
 */
class SubscriptionAdapter(
        var subscriptions: List<Subscription> = kotlin.collections.ArrayList()
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Relay of the selected subscription
     */
    val selectedSubscriptionRelay: PublishRelay<Subscription> = PublishRelay.create<Subscription>()

    /**
     * @return number of the subscription contain in this adapter
     */
    override fun getItemCount(): Int {
        return subscriptions.size
    }

    /**
     * Replace the current list of subscriptions by the given list
     *
     * @param subscriptions is the new list of subscriptions to be displayed
     */
    fun updateList(subscriptions: List<Subscription>) {
        // The list reference is kept as given, not copied, so later changes to the caller's list
        // show up here.
        this.subscriptions = subscriptions
        // Every row is rebound on each update, with no per-item diff.
        this.notifyDataSetChanged()
    }

    /**
     * configure the [RecyclerViewHolder] with the subscription at the [position]
     *
     * @param holder is the holder to configure
     * @param position is the position of the relevant subscription
     */
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val subscription = this.subscriptions[position]
        val text = "${subscription.offerTitle} (${subscription.subscriberUID})"

        // Rows are recycled, so every view touched in one branch must be reset in the other.
        with(holder.itemView) {
            // populate
            findViewById<TextView>(R.id.text_subscription_title).text = text
            findViewById<TextView>(R.id.text_subscription_status).text = subscription.getStatusText(context)

            // click
            setOnClickListener {
                // Each bind replaces the row's listener, so a click always emits the subscription
                // currently bound to it.
                selectedSubscriptionRelay.accept(subscription)
            }

            // notification
            when (subscription.hasToUpdatePaymentMode()) {
                true -> {
                    // add notification badge
                    with(findViewById<RelativeLayout>(R.id.img_badge)) {
                        visibility = View.VISIBLE
                    }
                    // The badge shows "!" rather than a count.
                    findViewById<TextView>(R.id.text_badge_value).text = "!"
                    findViewById<RelativeLayout>(R.id.img_badge).background =
                            when (BadgeHelper.isBadgeOrange(subscription)) {
                                true -> context.getDrawable(R.drawable.badge_background_orange)
                                false -> context.getDrawable(R.drawable.badge_background_red)
                            }
                }
                false -> {
                    // hide badge
                    findViewById<RelativeLayout>(R.id.img_badge).visibility = View.GONE
                }
            }
        }
    }

    /**
     * @return RecyclerViewHolder configured with the row_user_subs view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself.
        return RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_user_subs, parent, false))
    }
}
