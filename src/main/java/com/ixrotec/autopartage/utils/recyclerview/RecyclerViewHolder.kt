package com.ixrotec.autopartage.utils.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds nothing to RecyclerView.b0; it only passes itemView through.
 */
class RecyclerViewHolder(itemView: View) : RecyclerView.b0(itemView)
