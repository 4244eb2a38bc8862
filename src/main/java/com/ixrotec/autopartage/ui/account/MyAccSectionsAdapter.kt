/*
 * Binds each SectionsModel to a row built from row_my_acc_section. updateList swaps in a whole new
 * list and redraws every row. Badge, spinner and arrow are shown or hidden from the model's fields
 * on each bind, so a recycled row never keeps the previous section's state.
 */
package com.ixrotec.autopartage.ui.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * The sections of My account: icon, title, badge (orange or red), loading state and arrow.
 */
class MyAccSectionsAdapter(var list: List<MyAccContract.SectionsModel> = ArrayList()) : RecyclerView.Adapter<RecyclerViewHolder>() {

    fun updateList(list: List<MyAccContract.SectionsModel>) {
        this.list = list
        // The adapter keeps the list it was given, not a copy, and notifyDataSetChanged rebinds
        // all rows without item animations.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val section = list[position]
        with(holder.itemView) {
            findViewById<ImageView>(R.id.img_section_icon).setImageDrawable(section.drawable)
            findViewById<TextView>(R.id.text_section_title).text = section.title
            with(findViewById<TextView>(R.id.text_section_badge)) {
                text = section.badgeText
                // Only a null badgeText hides the badge; an empty string still shows it. The
                // background is set even while it is hidden.
                visibility = if (section.badgeText != null) View.VISIBLE else View.GONE
                setBackgroundResource(if (section.badgeBackgroundOrange) R.drawable.badge_background_orange else R.drawable.badge_background_red)
            }
            findViewById<MaterialProgressBar>(R.id.progress_bar_section).visibility = if (section.isLoading) View.VISIBLE else View.GONE
            // INVISIBLE keeps the arrow's space. For example, withArrow true with isLoading true
            // shows the spinner and hides the arrow.
            findViewById<ImageView>(R.id.img_section_arrow).visibility = if (section.withArrow && !section.isLoading) View.VISIBLE else View.INVISIBLE
            // The whole row takes the click, even while its section is loading.
            setOnClickListener(section.callback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_my_acc_section, parent, false))
}
