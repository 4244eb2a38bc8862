package com.ixrotec.autopartage.utils.recyclerview

import android.view.View

import org.zakariya.stickyheaders.SectioningAdapter

/**
 * Adds nothing to SectioningAdapter.ItemViewHolder; it only passes itemView through.
 */
class SectionViewHolder(itemView: View) : SectioningAdapter.ItemViewHolder(itemView)
