package com.ixrotec.autopartage.utils.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds nothing to RecyclerView.ViewHolder; it only passes itemView through.
 */
class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
