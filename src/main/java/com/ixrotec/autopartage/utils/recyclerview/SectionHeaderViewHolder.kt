package com.ixrotec.autopartage.utils.recyclerview

import android.view.View

import q.b.a.b

/**
 * Adds nothing to b.d_2; it only passes itemView through.
 */
class SectionHeaderViewHolder(itemView: View) : b.d_2(itemView)
