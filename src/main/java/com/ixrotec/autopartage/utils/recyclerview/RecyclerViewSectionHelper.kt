/*
 * Sets up a RecyclerView for a sectioned adapter by installing the adapter, choosing either a
 * sticky-header layout manager or LinearLayoutManagerSmoothScroll, applying a fade-in animator
 * with 200 ms moves, and adding a divider.
 */
package com.ixrotec.autopartage.utils.recyclerview

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.kotlinextension.dpToPixel

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import jp.wasabeef.recyclerview.animators.FadeInAnimator

import org.zakariya.stickyheaders.StickyHeaderLayoutManager

import org.zakariya.stickyheaders.SectioningAdapter

/**
 * The adapter must extend SectioningAdapter; it is installed before the layout manager.
 */
class RecyclerViewSectionHelper<H : SectioningAdapter>(val recyclerView: RecyclerView, val adapter: H, stickyHeaders: Boolean = false) {

    init {
        recyclerView.adapter = adapter
        // With stickyHeaders false the list gets the same smooth-scrolling linear manager as
        // RecyclerViewHelper, with no reverse layout option.
        val layoutManager = if (stickyHeaders) StickyHeaderLayoutManager() else LinearLayoutManagerSmoothScroll(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        val itemAnimator = FadeInAnimator(FastOutSlowInInterpolator()).apply {
            moveDuration = 200L
        }
        recyclerView.itemAnimator = itemAnimator
        // Unlike in RecyclerViewHelper, this divider is added unconditionally, with no left inset
        // and never reversed.
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(ContextCompat.getColor(recyclerView.context, R.color.grey_dark), 1.dpToPixel()))
    }
}
