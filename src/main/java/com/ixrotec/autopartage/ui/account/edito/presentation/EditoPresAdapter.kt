/*
 * Lists the presentation pages given at construction, one title per row. A tap only emits the page
 * on itemClickedRelay; opening it is left to whoever subscribes.
 */
package com.ixrotec.autopartage.ui.account.edito.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import com.jakewharton.rxrelay2.PublishRelay

/**
 * The presentation pages by title; a tap emits the page.
 */
class EditoPresAdapter(private val pages: ArrayList<EditoPresModel>) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * A PublishRelay delivers a tap only to subscribers present at that moment; it replays nothing
     * and never errors or completes.
     */
    val itemClickedRelay: PublishRelay<EditoPresModel> = PublishRelay.create()

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val page = pages[position]
        holder.itemView.findViewById<TextView>(R.id.text_pres_title).text = page.title
        // The listener captures the page bound here, and each rebind replaces it, so a recycled
        // row emits its current page.
        holder.itemView.setOnClickListener { itemClickedRelay.accept(page) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_edito_pres, parent, false))
}
