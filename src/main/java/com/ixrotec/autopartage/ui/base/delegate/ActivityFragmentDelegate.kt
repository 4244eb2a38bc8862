/*
 * Declares fragment operations keyed by string tag: lookup, lazy creation, removal, show/hide
 * switching and pushing into a container. The defaults target R.id.fragment_container and leave
 * back-stack recording off.
 */
package com.ixrotec.autopartage.ui.base.delegate

import androidx.fragment.app.Fragment
import com.ixrotec.autopartage.R

interface ActivityFragmentDelegate {
    fun removeFragment(tag: String, addToBackStack: Boolean = false)
    fun getFragment(tag: String): Fragment?
    fun instantiateFragment(fragmentLambda: () -> Fragment, tag: String): Fragment
    fun switchFragment(fragmentToShow: Fragment, fragmentToShowTag: String, fragmentToHide: Fragment, backStackTag: String? = null, containerViewId: Int = R.id.fragment_container): Fragment
    fun pushFragment(fragmentLambda: () -> Fragment, tag: String, containerViewId: Int = R.id.fragment_container, addToBackStack: Boolean = false, replace: Boolean = false): Fragment
}
