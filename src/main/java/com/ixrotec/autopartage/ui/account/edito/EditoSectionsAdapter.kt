/*
 * Adapter that shows a list of sections in a RecyclerView, one inflated row per section. Each bind
 * writes the upper-cased name, the background image and the click action to the row.
 */
package com.ixrotec.autopartage.ui.account.edito

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder

import kotlinx.android.synthetic.main.row_edito_section.view.*

class EditoSectionsAdapter(private var elements : ArrayList<EditoContract.SectionModel> = ArrayList()) : RecyclerView.Adapter<RecyclerViewHolder>() {

    override fun getItemCount(): Int {
        return elements.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, row: Int) {
        val sectionModel = elements[row]
        // The name is upper-cased only for display; the model keeps its original text.
        holder.itemView.text_title.text = sectionModel.name.toUpperCase()

        // A null background skips setImageResource, so the image view is left as it already is.
        sectionModel.background?.let {
            holder.itemView.img_background_pic.setImageResource(it)
        }

        // The click goes on the halftone overlay, not the whole row. A null action still
        // overwrites any listener from an earlier bind of this recycled row.
        holder.itemView.img_background_halftone.setOnClickListener(sectionModel.action)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(com.ixrotec.autopartage.R.layout.row_edito_section, parent, false))
    }
}
