/*
 * Draws a band of fixed colour and height between list children in onDrawOver, so it paints on top
 * of item content, spanning the parent's width inside its padding plus an extra left inset.
 */
package com.ixrotec.autopartage.utils.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * [SimpleDividerItemDecoration] is an itemDecorator which add a simple divider to your recyclerView. the color
 * and the height can be passed on constructor
 */
class SimpleDividerItemDecoration(private val color: Int, private val height: Int, private val paddingLeft: Int = 0, private val reversed: Boolean = false) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint()

    init {
        paint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val left = paddingLeft + parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Stops one short of the last attached child, so with 3 children dividers go under
        // children 0 and 1 only, and 0 or 1 children draw nothing.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            var top = child.bottom + params.bottomMargin
            var bottom = top + height

            // In reversed mode the band is anchored to the child's top edge plus its top margin
            // instead of its bottom edge.
            if (reversed) {
                bottom = child.top + params.topMargin
                top = bottom + height
            }

            paint.color = color
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
        }
    }
}
