package com.ixrotec.autopartage.ui.favorites.edit

import com.google.android.gms.tasks.OnFailureListener
import com.ixrotec.autopartage.ui.map.search.SearchAdapter
import com.ixrotec.autopartage.ui.map.search.SearchContract

/**
 * Without a location the results stay in the order they came.
 */
class UpdateViewLocationFailure(
        private val adapter: SearchAdapter,
        private val results: ArrayList<SearchContract.CommonViewModel>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        adapter.setResults(results)
        adapter.notifyDataSetChanged()
    }
}
