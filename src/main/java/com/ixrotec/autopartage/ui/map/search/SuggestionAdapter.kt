/*
 * Shows suggestion view models in the search results' row layout and publishes the tapped one
 * through a relay that onItemClicked exposes. setSuggestions replaces the list and redraws it at
 * once, unlike the results adapter.
 */
package com.ixrotec.autopartage.ui.map.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.ixrotec.autopartage.R
import com.ixrotec.autopartage.utils.recyclerview.RecyclerViewHolder
import io.reactivex.Observable

/**
 * Rows shown before anything is typed: home, work, the add-favourite row, then the history.
 */
class SuggestionAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    private val itemClickedRelay = PublishRelay.create<SearchContract.CommonViewModel>()
    private var suggestions: List<SearchContract.CommonViewModel> = listOf()

    fun onItemClicked(): Observable<SearchContract.CommonViewModel> = itemClickedRelay

    fun setSuggestions(suggestions: List<SearchContract.CommonViewModel>) {
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    override fun getItemCount() = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_search_result, parent, false))

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val item = suggestions[position]
        val view = holder.itemView
        // The favourite-suggestion row shows a fixed label in place of a name; its click still
        // emits the model, so subscribers can tell it apart by type.
        view.findViewById<TextView>(R.id.text_search_name).text =
                if (item is SearchContract.FavoriteSuggestionViewModel) view.context.getString(R.string.search_add_favorite) else item.name
        view.findViewById<TextView>(R.id.text_search_address).text = item.address?.formatAddress()
        // Suggestions have no detail line; clearing it on each bind keeps a recycled row from
        // showing old text.
        view.findViewById<TextView>(R.id.text_search_detail).text = null
        // Rebound on each bind, so the listener always emits the row's current item.
        view.setOnClickListener { itemClickedRelay.accept(item) }
    }
}
