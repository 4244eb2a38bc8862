/*
 * Returns a new SearchModalFragment built by newInstance whenever it is invoked.
 */
package com.ixrotec.autopartage.ui.map

import com.ixrotec.autopartage.ui.map.search.SearchModalFragment

object SearchModalFactory : () -> SearchModalFragment {
    override fun invoke() = SearchModalFragment.newInstance()
}
