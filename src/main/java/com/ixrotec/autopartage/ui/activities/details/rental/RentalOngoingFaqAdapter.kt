/*
 * Shows FAQ entries as expandable rows. The open state lives on the shared FaqViewModel items, so
 * a tap changes the flags in place and then rebinds every row. Binding reads each item's flag to
 * show or hide the content and rotate the arrow. The host RecyclerView is captured on attach so
 * binding can start a layout transition on its root view.
 */
package com.ixrotec.autopartage.ui.activities.details.rental

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.app.AnimationsHelper
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

class RentalOngoingFaqAdapter(
    var faqList: List<RentalDetailsContract.FaqViewModel>
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * Must be set by onAttachedToRecyclerView before any bind, since onBindViewHolder reads it.
     */
    private lateinit var recyclerView: RecyclerView

    init {
        // Open the element when it is the only one
        if (faqList.size == 1) {
            faqList[0].opened = true
        }
    }

    override fun getItemCount(): Int {
        return faqList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Skips the single-entry auto-open done in init, so a lone new entry stays closed unless its
     * flag is already set.
     */
    fun updateList(updatedList: List<RentalDetailsContract.FaqViewModel>) {
        this.faqList = updatedList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val containerView = holder.itemView

        // A position past the list end leaves the row showing whatever it last held.
        if (position < faqList.size) {
            val faqElem = faqList[position]

            containerView.findViewById<TextView>(R.id.text_title).text = faqElem.faqElement.title

            // Animates the visibility and rotation changes below across the whole window.
            AnimationsHelper.beginDelayedTransitionDefault(recyclerView.rootView as ViewGroup)

            if (!faqElem.opened) {
                containerView.findViewById<ConstraintLayout>(R.id.layout_content).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.text_content).visibility = View.GONE
                // Content text is set only when a row opens, so a closed row may still hold text
                // from an earlier item.
                containerView.findViewById<TextView>(R.id.text_content).setTextIsSelectable(false)
                containerView.findViewById<ImageView>(R.id.image_arrow).rotation = 0f

            } else {
                containerView.findViewById<ConstraintLayout>(R.id.layout_content).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.text_content).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.text_content).text = faqElem.faqElement.content
                containerView.findViewById<TextView>(R.id.text_content).setTextIsSelectable(true)
                containerView.findViewById<ImageView>(R.id.image_arrow).rotation = 180f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_rent_indic_ongoing_faq, parent, false)
        val viewHolder = RecyclerViewHolder(view)

        view.findViewById<View>(R.id.layout_title).setOnClickListener {
            // The position is read at click time because holders are reused for other positions.
            val position = viewHolder.adapterPosition
            if (position != RecyclerView.NO_POSITION && position < faqList.size) {
                val clicked = faqList[position]

                // Opening an entry first closes every other one, so tapping row 2 while row 0 is
                // open leaves only row 2 open. Tapping an open row just closes it.
                if (!clicked.opened) {
                    faqList.forEach { it.opened = false }
                    clicked.opened = true
                } else {
                    clicked.opened = false
                }
            }
            // Rebinds all rows, because the flags of several items may have changed.
            notifyDataSetChanged()
        }

        return viewHolder
    }
}
