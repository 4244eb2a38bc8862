/*
 * Shows one radio row per subscription, checked when its uid equals the user's
 * activeSubscriptionUID. A tap sets that uid on the user held in the model and stores the user on
 * the io thread. After that write it pushes the subscription to UserDataManager.activeSubs, so
 * anything watching that relay switches to it.
 */
package com.ixrotec.autopartage.ui.account

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.data.local.AutoPartageDB
import com.ixrotec.autopartage.data.manager.UserDataManager
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The subscriptions the user may work with; a tap makes that one the user's active subscription.
 */
class SubsChoiceAdapter(private var list: ArrayList<MyAccContract.SubsChoiceModel> = ArrayList()) : RecyclerView.Adapter<RecyclerViewHolder>() {

    fun updateList(list: ArrayList<MyAccContract.SubsChoiceModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val model = list[position]
        val subscription = model.subscription
        with(holder.itemView) {
            findViewById<TextView>(R.id.text_subs_choice_title).text = "${subscription.offerTitle} (${subscription.subscriberUID})"
            // Each row reads the user from its own model, so the check reflects whatever user
            // instance that model holds.
            findViewById<RadioButton>(R.id.radio_subs_choice).isChecked = model.userWithSubs.user?.activeSubscriptionUID == subscription.uid
            setOnClickListener {
                // When the model has no user, the tap stores nothing and only redraws.
                model.userWithSubs.user?.let { user ->
                    user.activeSubscriptionUID = subscription.uid
                    Completable.fromAction { AutoPartageDB.getDatabase().userDao().update(user) }
                        .subscribeOn(Schedulers.io())
                        .subscribe({ UserDataManager.activeSubs.accept(subscription) }, { it.printStackTrace() })
                }
                // This redraw runs right after the tap, without waiting for the database write.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_subs_choice, parent, false))
}
