/*
 * Shows a list of yield messages in a RecyclerView, choosing a green reduction row or a red
 * overpricing row for each item by its runtime class. getItemViewType maps each model to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder sets that row's
 * background and message text. updateList swaps in a whole new list and redraws every row.
 */
package com.ixrotec.autopartage.ui.map.yield

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

class YieldAdapter(
    var list: List<YieldModel> = ArrayList(),
    var isRounded: Boolean = true
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; any
     * YieldModel subclass other than the two known ones falls back to the reduction code and
     * layout.
     */
    private val viewTypeReduction = 0
    private val viewTypeOverpricing = 1

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (list[position]) {
            is YieldReductionModel -> viewTypeReduction
            is YieldOverPricingModel -> viewTypeOverpricing
            else -> viewTypeReduction
        }
    }

    /**
     * Replaces the list reference instead of copying it, and refreshes all rows because no
     * per-item difference is computed.
     */
    fun updateList(updatedList: List<YieldModel> = ArrayList()) {
        this.list = updatedList
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val view = holder.itemView
        val type = holder.itemViewType
        val item = list[position]
        val context = view.context
        when (type) {
            viewTypeReduction -> {
                // Only the first row gets the rounded-top drawable, and only when isRounded is
                // set; every other row, or every row when isRounded is false, gets a flat colour.
                if (position == 0 && isRounded) {
                    view.background = context.getDrawable(R.drawable.rectangle_border_rounded_top_yield_green_12dp)
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.green_yield_reduction))
                }
                val textView = view.findViewById<TextView>(R.id.text_yield_reduction)
                textView.text = item.message
            }
            viewTypeOverpricing -> {
                if (position == 0 && isRounded) {
                    view.background = context.getDrawable(R.drawable.rectangle_border_rounded_top_yield_red_12dp)
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.red_yield_overpricing))
                }
                val textView = view.findViewById<TextView>(R.id.text_yield_overpricing)
                textView.text = item.message
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            when (viewType) {
                viewTypeReduction -> R.layout.row_yield_reduction
                viewTypeOverpricing -> R.layout.row_yield_overpricing
                else -> R.layout.row_yield_reduction
            }, parent, false
        )
        return RecyclerViewHolder(view)
    }

}
