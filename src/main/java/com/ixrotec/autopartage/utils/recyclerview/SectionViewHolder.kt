package com.ixrotec.autopartage.utils.recyclerview

import android.view.View

import q.b.a.b

/**
 * Adds nothing to b.e; it only passes itemView through.
 */
class SectionViewHolder(itemView: View) : b.e(itemView)
