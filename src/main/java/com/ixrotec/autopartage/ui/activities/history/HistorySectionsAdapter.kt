/*
 * Base adapter for sticky-header history lists. A subclass decides how a section of type S gives
 * its date label and its items of type T. The base adapter inflates the header layout and the
 * shared row layout, then hands each row view to bindItem. updateList swaps the whole section list
 * and refreshes every section at once.
 */
package com.ixrotec.autopartage.ui.activities.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.recyclerview.SectionHeaderViewHolder
import com.ixrotec.autopartage.utils.recyclerview.SectionViewHolder

import org.zakariya.stickyheaders.SectioningAdapter

/**
 * A history's rows, one section per start date under that date's header.
 */
abstract class HistorySectionsAdapter<S, T>(private var sections: List<S>) : SectioningAdapter() {

    /**
     * The text shown in the section's sticky header.
     */
    abstract fun dateOf(section: S): String

    /**
     * Called again for every count and every bind, so it should return the same list each time.
     */
    abstract fun itemsOf(section: S): List<T>

    /** Fills one row of the row_history_activity layout. */
    abstract fun bindItem(row: View, item: T)

    override fun getNumberOfSections(): Int = sections.size

    override fun getNumberOfItemsInSection(sectionIndex: Int): Int = itemsOf(sections[sectionIndex]).size

    /**
     * Every section gets a header, even one with no rows.
     */
    override fun doesSectionHaveHeader(sectionIndex: Int): Boolean = true

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, headerUserType: Int): SectioningAdapter.HeaderViewHolder =
            SectionHeaderViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.row_history_header, parent, false))

    override fun onCreateItemViewHolder(parent: ViewGroup?, itemUserType: Int): SectioningAdapter.ItemViewHolder =
            SectionViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.row_history_activity, parent, false))

    /**
     * The header row shows the section's date in text_history_date.
     */
    override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder?, sectionIndex: Int, headerUserType: Int) {
        holder?.itemView?.findViewById<TextView>(R.id.text_history_date)?.text = dateOf(sections[sectionIndex])
    }

    override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder?, sectionIndex: Int, itemIndex: Int, itemUserType: Int) {
        // The item is fetched by its index within the section, not by its position in the whole
        // list.
        holder?.itemView?.let { bindItem(it, itemsOf(sections[sectionIndex])[itemIndex]) }
    }

    /**
     * No diffing is done: the old sections are dropped and all sections are rebound.
     */
    fun updateList(updatedList: List<S>) {
        sections = updatedList
        notifyAllSectionsDataSetChanged()
    }
}
