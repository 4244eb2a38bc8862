package com.ixrotec.autopartage.utils.recyclerview

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel

import g.h.k.a

import n.a.a.a.e

import org.zakariya.stickyheaders.StickyHeaderLayoutManager

import q.b.a.b

/**
 * The adapter must extend b; it is installed before the layout manager.
 */
class RecyclerViewSectionHelper<H : b>(val recyclerView: RecyclerView, val adapter: H, stickyHeaders: Boolean = false) {

    init {
        recyclerView.adapter = adapter
        // Sticky headers need StickyHeaderLayoutManager; otherwise the smooth-scroll linear
        // manager is used.
        val layoutManager = if (stickyHeaders) StickyHeaderLayoutManager() else LinearLayoutManagerSmoothScroll(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        val itemAnimator = e(g.m.a.a.b()).apply {
            moveDuration = 200L
        }
        recyclerView.itemAnimator = itemAnimator
        // This divider is never reversed, unlike RecyclerViewHelper's.
        recyclerView.g(SimpleDividerItemDecoration(a.b(recyclerView.context, R.color.grey_dark), 1.dpToPixel()))
    }
}
