/*
 * Binds each PushSettingsViewModel to a row that shows its name, description and switch state, and
 * hands taps on the whole row to the element's own listener. The owner replaces or mutates
 * elements and must call notifyDataSetChanged afterwards.
 */
package com.ixrotec.autopartage.ui.pushnotif.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import kotlinx.android.synthetic.main.row_push_notif_settings.view.*

import timber.log.Timber as LOG

class PushNotifSettingsAdapter(var elements: ArrayList<PushNotifSettingsContract.PushSettingsViewModel> = ArrayList()) : RecyclerView.Adapter<RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_push_notif_settings, parent, false)
        return RecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return elements.count()
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val element = elements[position]

        LOG.d("[Push][Settings] [${element.name}] set to [${element.isChecked}]")

        holder.itemView.text_push_settings_name.text = element.name
        // The switch only mirrors element.isChecked; the request is sent by the row listener bound
        // below.
        holder.itemView.switch_push_settings.isChecked = element.isChecked
        holder.itemView.text_push_settings_desc.text = element.description

        // Rebinding replaces the previous listener, so a recycled view fires the listener of the
        // element now at its position.
        holder.itemView.setOnClickListener(element.onClickListener)
    }
}
