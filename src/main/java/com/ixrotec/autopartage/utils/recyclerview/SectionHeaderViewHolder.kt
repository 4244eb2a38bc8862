package com.ixrotec.autopartage.utils.recyclerview

import android.view.View

import org.zakariya.stickyheaders.SectioningAdapter

/**
 * Adds nothing to SectioningAdapter.HeaderViewHolder; it only passes itemView through.
 */
class SectionHeaderViewHolder(itemView: View) : SectioningAdapter.HeaderViewHolder(itemView)
